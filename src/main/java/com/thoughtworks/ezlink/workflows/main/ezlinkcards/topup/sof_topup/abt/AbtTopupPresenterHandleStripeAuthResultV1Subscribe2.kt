/*
 * Turns a payment intent id into the sofHelper's status-polling Single, which the flow then waits
 * on.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse
import io.reactivex.SingleSource

internal class AbtTopupPresenterHandleStripeAuthResultV1Subscribe2(private val presenter: AbtTopupPresenter) : Function1<String?, SingleSource<out StripePaymentIntentStatusResponse>> {
    override fun invoke(paymentIntentId: String?): SingleSource<out StripePaymentIntentStatusResponse> {
        // A null id is forwarded unchanged, and 3000L is passed as the second argument as is.
        return presenter.sofHelper.pollPaymentIntentStatus(paymentIntentId, 3000L)
    }
}
