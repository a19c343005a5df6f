/*
 * Turns a mixed top-up response into a pair saying how the payment ended, and
 * ChargeResponseShortCircuit reads that pair. A direct success becomes ("charge", pay type)
 * without any call. Otherwise the payment is confirmed with the secure response's source id, its
 * client secret and the Stripe key.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.base.pair.Pair
import com.thoughtworks.ezlink.definitions.StripeConfig
import com.thoughtworks.ezlink.models.topup.TopUpMixResponse
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer

class TopUpMixPaymentResolver(private val cbtPresenter: CbtTopupPresenter) :
    Function1<TopUpMixResponse, SingleSource<out Pair<String, String>>> {
  /**
   * The confirmed result goes to PaymentIntentDataSourceV2 and then to PaymentIntentPairMapper;
   * because onErrorResumeNext comes last, it catches failures from both of those steps as well as
   * from confirmation.
   */
  override fun invoke(
      topUpMixResponse: TopUpMixResponse,
  ): SingleSource<out Pair<String, String>> =
      if (topUpMixResponse.isDirectPaySuccess()) Single.just(Pair("charge", topUpMixResponse.stripePayType))
      else
          cbtPresenter.sofHelper
              .confirmPayment(
                  topUpMixResponse.secureTopUpResponse?.sourceId,
                  topUpMixResponse.secureTopUpResponse?.clientSecret,
                  StripeConfig.stripeKey,
              )
              .doOnSuccess(
                  Consumer(
                      PaymentIntentDataSourceV2(cbtPresenter),
                  ),
              )
              .flatMap(PaymentIntentPairMapper(topUpMixResponse))
              .onErrorResumeNext(
                  SecureTopUpErrorMapper(
                      cbtPresenter,
                      topUpMixResponse.secureTopUpResponse,
                  ),
              )
}
