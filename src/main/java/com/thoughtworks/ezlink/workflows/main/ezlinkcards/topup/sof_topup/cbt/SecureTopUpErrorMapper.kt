/*
 * Recovers from a failed secure top-up step. A PaymentSecureException is passed through unchanged,
 * and any other error becomes a pair of "payment_intent" and the intent id taken from the stored
 * response's client secret.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.base.pair.Pair
import com.thoughtworks.ezlink.models.topup.TopupResponse
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import io.reactivex.Single
import io.reactivex.SingleSource

internal class SecureTopUpErrorMapper(private val presenter: CbtTopupPresenter, private val secureTopUpResponse: TopupResponse?) :
        ((Throwable?) -> SingleSource<Pair<String, String>>) {
    override fun invoke(e: Throwable?): SingleSource<Pair<String, String>> {
        if (e is PaymentSecureException) {
            return Single.error(e)
        }
        // If no response was given, a null client secret is passed to paymentIntentIdOf.
        val paymentIntentSecret = presenter.sofHelper.paymentIntentIdOf(secureTopUpResponse?.clientSecret)
        return Single.just(Pair("payment_intent", paymentIntentSecret))
    }
}
