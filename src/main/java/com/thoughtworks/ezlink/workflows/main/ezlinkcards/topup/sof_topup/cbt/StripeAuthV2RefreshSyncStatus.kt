/*
 * Stripe v2 step that, once the payment-intent status arrives, fetches the card's sync status and
 * passes it through RefreshSyncStatusMapper; it ignores the intent status itself.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.SyncStatusResponse
import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse

import io.reactivex.SingleSource

internal class StripeAuthV2RefreshSyncStatus(private val presenter: CbtTopupPresenter) :
    (StripePaymentIntentStatusResponse?) -> SingleSource<out SyncStatusResponse> {
    override fun invoke(t: StripePaymentIntentStatusResponse?): SingleSource<out SyncStatusResponse> {
        // Read once so that the fetch and the mapper use the same canId.
        val canId = presenter.canId
        return presenter.dataSource.getSyncStatus(canId).flatMap(
            RefreshSyncStatusMapper(
                presenter, canId
            )
        )
    }
}
