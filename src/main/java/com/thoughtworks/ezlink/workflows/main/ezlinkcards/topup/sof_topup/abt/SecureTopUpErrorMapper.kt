/*
 * Maps an error from the secure top-up step. A PaymentSecureException is re-emitted, while any
 * other error, or null, becomes a success pair of "payment_intent" and the intent id derived from
 * the response's client secret.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.base.pair.Pair
import com.thoughtworks.ezlink.models.topup.TopupResponse
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper
import io.reactivex.Single
import io.reactivex.SingleSource

internal class SecureTopUpErrorMapper(
        private val presenter: AbtTopupPresenter,
        private val secureTopUpResponse: TopupResponse?) : (Throwable?) -> SingleSource<out Pair<String, String>> {
    override fun invoke(e: Throwable?): SingleSource<out Pair<String, String>> {
        return if (e is PaymentSecureException)
            Single.error<Pair<String, String>>(e)
        else Single.just(Pair("payment_intent", presenter.sofHelper.paymentIntentIdOf(secureTopUpResponse?.clientSecret)))
    }
}
