/*
 * Once the payment intent status response arrives, the response is ignored and the card detail for
 * the presenter's canId is fetched with "ABT" and true.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse
import io.reactivex.SingleSource

internal class AbtTopupPresenterHandleStripeAuthResultV1Subscribe3(private val presenter: AbtTopupPresenter) : Function1<StripePaymentIntentStatusResponse?, SingleSource<out CardEntity?>> {
    override fun invoke(response: StripePaymentIntentStatusResponse?): SingleSource<out CardEntity?> {
        // The fetched CardDetailEntity is mapped to its cardInfo by a new CardInfo mapper made on
        // each call.
        return presenter.dataSource.getCardDetail(presenter.canId, "ABT", true)
            .map(com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt.AbtTopupPresenterHandleStripeAuthResultV1Subscribe3CardInfo()::invoke)
    }
}
