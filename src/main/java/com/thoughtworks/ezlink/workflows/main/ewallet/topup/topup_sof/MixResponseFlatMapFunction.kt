/*
 * Chooses the second step of a mix top-up. A direct payment success passes the response on
 * unchanged. Otherwise the Stripe payment is confirmed with the intent ID and client secret from
 * the secure top-up response, plus the return URL. Either way, the following wallet poll ignores
 * the emitted value.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import com.thoughtworks.ezlink.definitions.StripeConfig
import com.thoughtworks.ezlink.models.topup.TopUpMixResponse
import io.reactivex.Single
import io.reactivex.SingleSource

internal class MixResponseFlatMapFunction(private val presenter: EWalletTopUpPresenter) :
    (TopUpMixResponse) -> SingleSource<out Any> {
    override fun invoke(topUpMixResponse: TopUpMixResponse): SingleSource<out Any> {
        val single: SingleSource<out Any>
        if (!topUpMixResponse.isDirectPaySuccess()) {
            val clientSecret = topUpMixResponse.secureTopUpResponse?.clientSecret
            val intentId = topUpMixResponse.secureTopUpResponse?.sourceId
            val stripePaymentIntent =
                presenter.sofHelper.confirmPayment(
                    intentId,
                    clientSecret,
                    StripeConfig.RETURN_URL
                )
            single = stripePaymentIntent.flatMap(MixResponseFunction)
        } else {
            single = Single.just(topUpMixResponse)
        }
        return single
    }
}
