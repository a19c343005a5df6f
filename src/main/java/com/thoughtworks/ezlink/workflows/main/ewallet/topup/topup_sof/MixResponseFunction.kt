/*
 * Maps a confirmed Stripe payment intent to a plain Any, since the next step needs only
 * completion, not the intent.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import com.stripe.android.model.PaymentIntent
import io.reactivex.Single
import io.reactivex.SingleSource

internal object MixResponseFunction : (PaymentIntent?) -> SingleSource<out Any> {
    override fun invoke(paymentIntent: PaymentIntent?): SingleSource<out Any> {
        return Single.just(Any())
    }
}
