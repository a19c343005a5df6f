/*
 * Maps a Stripe payment intent result to the card-polling step: the intent itself is ignored and
 * pollTopUpResultV0 runs with the presenter's canId.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.stripe.android.model.PaymentIntent
import com.thoughtworks.ezlink.models.card.CardEntity
import io.reactivex.SingleSource

internal class AbtTopupPresenterHandleStripeAuthResultV0Subscribe2(private val presenter: AbtTopupPresenter) : Function1<PaymentIntent?, SingleSource<out CardEntity?>> {
    override fun invoke(paymentIntent: PaymentIntent?): SingleSource<out CardEntity?> {
        return presenter.pollTopUpResultV0(presenter.canId)
    }
}
