/*
 * Finishes a mixed top-up in the V1 payment-intent flow. A direct success passes the response
 * straight through. Otherwise the payment is confirmed with the secure response's source id,
 * client secret and the Stripe key, the result goes to PaymentIntentDataSourceV1 as a side effect,
 * and then it is replaced through EmptySingleMapper. Errors are not mapped here.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.definitions.StripeConfig
import com.thoughtworks.ezlink.models.topup.TopUpMixResponse
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer

class TopUpWithPaymentIntentV1Handler(private val cbtPresenter: CbtTopupPresenter) :
    Function1<TopUpMixResponse, SingleSource<*>> {
  override fun invoke(topUpMixResponse: TopUpMixResponse): SingleSource<*> =
      if (topUpMixResponse.isDirectPaySuccess()) Single.just(topUpMixResponse)
      else
          cbtPresenter.sofHelper
              .confirmPayment(
                  topUpMixResponse.secureTopUpResponse?.sourceId,
                  topUpMixResponse.secureTopUpResponse?.clientSecret,
                  StripeConfig.stripeKey,
              )
              .doOnSuccess(
                  Consumer(
                      PaymentIntentDataSourceV1(cbtPresenter),
                  ),
              )
              .flatMap(EmptySingleMapper)
}
