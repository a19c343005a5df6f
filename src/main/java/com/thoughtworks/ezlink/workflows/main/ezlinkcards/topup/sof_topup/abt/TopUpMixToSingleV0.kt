/*
 * Turns a mix response into the next single: a direct-pay success passes through unchanged,
 * otherwise the payment is confirmed using the secure part's source ID, client secret and
 * publishable key.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.definitions.StripeConfig
import com.thoughtworks.ezlink.models.topup.TopUpMixResponse
import io.reactivex.Single
import io.reactivex.SingleSource

internal class TopUpMixToSingleV0(private val presenter: AbtTopupPresenter) : (TopUpMixResponse) -> SingleSource<out Any> {
  override fun invoke(response: TopUpMixResponse): SingleSource<out Any> {
    return if (response.isDirectPaySuccess()) {
      Single.just(response)
    } else {
      // On success ClientSecretSaverV0 runs first, then PaymentIntentDoneMapperV0 maps the result.
      presenter.sofHelper.confirmPayment(
        response.secureTopUpResponse?.sourceId,
        response.secureTopUpResponse?.clientSecret,
        StripeConfig.publishableKey
      )
        .doOnSuccess(ClientSecretSaverV0(presenter))
        .flatMap(PaymentIntentDoneMapperV0)
    }
  }
}
