/*
 * Pairs the Stripe pay type from the top-up response given at construction with each payment
 * intent's id, and emits the pair as a Single.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.stripe.android.model.PaymentIntent
import com.thoughtworks.ezlink.base.pair.Pair
import com.thoughtworks.ezlink.models.topup.TopUpMixResponse
import io.reactivex.Single
import io.reactivex.SingleSource

class PaymentIntentPairMapper(private val topUpMixResponse: TopUpMixResponse) :
        ((PaymentIntent) -> SingleSource<Pair<String, String>>) {
    /**
     * The pay type is the first element and the intent id is the second.
     */
    override fun invoke(paymentIntent: PaymentIntent): SingleSource<Pair<String, String>> =
            Single.just(Pair(topUpMixResponse.stripePayType, paymentIntent.id))
}
