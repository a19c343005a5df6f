/*
 * Side effect that saves the emitted payment intent's clientSecret through the presenter's data
 * source.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.stripe.android.model.PaymentIntent

internal class ClientSecretSaverV0(private val presenter: AbtTopupPresenter) : Function1<PaymentIntent,Unit> {
    override fun invoke(paymentIntent: PaymentIntent) {
        presenter.dataSource.saveClientSecret(paymentIntent.clientSecret)
    }
}
