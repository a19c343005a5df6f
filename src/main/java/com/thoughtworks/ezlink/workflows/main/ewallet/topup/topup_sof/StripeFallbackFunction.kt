/*
 * Ignores the error from retrieving the payment intent and instead emits the intent ID the SOF
 * helper returns for the stored client secret.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import io.reactivex.Single
import io.reactivex.SingleSource

internal class StripeFallbackFunction(
    private val presenter: EWalletTopUpPresenter,
    private val clientSecret: String
) : (Throwable?) -> SingleSource<out String> {
    override fun invoke(throwable: Throwable?): SingleSource<out String> =
        Single.just(
            presenter.sofHelper.paymentIntentIdOf(clientSecret)
        )
}
