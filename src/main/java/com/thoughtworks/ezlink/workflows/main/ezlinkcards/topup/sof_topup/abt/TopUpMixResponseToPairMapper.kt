/*
 * Turns a top-up response into a (payment type, id) pair that PaymentTypePollMapper consumes. A
 * direct-pay success short-circuits to ("charge", ""). Otherwise Stripe confirmation runs through
 * the presenter's sofHelper, the client secret is saved, and the result is mapped to a pair.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.base.pair.Pair
import com.thoughtworks.ezlink.definitions.StripeConfig
import com.thoughtworks.ezlink.models.topup.TopUpMixResponse
import io.reactivex.Single
import io.reactivex.SingleSource

internal class TopUpMixResponseToPairMapper(private val presenter: AbtTopupPresenter) :
    Function1<TopUpMixResponse, SingleSource<out Pair<String, String>>> {
    override fun invoke(topUpMixResponse: TopUpMixResponse): Single<out Pair<String, String>> {
        if (topUpMixResponse.isDirectPaySuccess()) {
            return Single.just(Pair("charge", ""))
        } else {
            val secureTopUpResponse = topUpMixResponse.secureTopUpResponse
            // A null secureTopUpResponse sends a null source id and client secret. The trailing
            // onErrorResumeNext also covers errors from ClientSecretSaverV1 and
            // PaymentIntentIdPairMapperV1, because the saver runs on success before the pair
            // mapping.
            return presenter.sofHelper.confirmPayment(
                secureTopUpResponse?.sourceId,
                secureTopUpResponse?.clientSecret,
                StripeConfig.PUBLISHABLE_KEY
            )
                .doOnSuccess(
                    ClientSecretSaverV1(
                        presenter
                    )
                ).flatMap { PaymentIntentIdPairMapperV1(it) }
                .onErrorResumeNext(
                    SecureTopUpErrorMapper(
                        presenter,
                        secureTopUpResponse
                    )
                )
        }
    }
}
