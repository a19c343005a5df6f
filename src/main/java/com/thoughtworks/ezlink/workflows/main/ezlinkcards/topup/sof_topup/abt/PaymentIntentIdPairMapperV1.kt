/*
 * Wraps the payment intent's id in a Pair keyed "payment_intent" and emits it as a Single.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.stripe.android.model.PaymentIntent
import com.thoughtworks.ezlink.base.pair.Pair
import io.reactivex.Single
import io.reactivex.SingleSource

internal  object PaymentIntentIdPairMapperV1 : Function1<PaymentIntent, SingleSource<out Pair<String, String>>> {
    override fun invoke(paymentIntent: PaymentIntent): SingleSource<out Pair<String, String>> {
        // Pair here is the app's own base.pair type, not kotlin.Pair.
        return Single.just(Pair("payment_intent", paymentIntent.id))
    }
}
