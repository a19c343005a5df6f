package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.stripe.android.model.PaymentIntent

internal class ClientSecretSaverV1(private val presenter: AbtTopupPresenter) : Function1<PaymentIntent, Unit> {
    override fun invoke(paymentIntent: PaymentIntent) {
        // Saves the clientSecret taken from the emitted intent, the same as ClientSecretSaverV0.
        presenter.dataSource.saveClientSecret(paymentIntent.clientSecret)
    }

}
