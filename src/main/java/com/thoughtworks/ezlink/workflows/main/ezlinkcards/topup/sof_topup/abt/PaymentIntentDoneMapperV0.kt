/*
 * Discards the payment intent, null included, and emits a new Any() object, so downstream gets a
 * signal that carries no intent data.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.stripe.android.model.PaymentIntent
import io.reactivex.Single
import io.reactivex.SingleSource

internal object  PaymentIntentDoneMapperV0 : Function1<PaymentIntent?, SingleSource<Any>> {
    override fun invoke(paymentIntent: PaymentIntent?): SingleSource<Any> {
        return Single.just(Any())
    }
}
