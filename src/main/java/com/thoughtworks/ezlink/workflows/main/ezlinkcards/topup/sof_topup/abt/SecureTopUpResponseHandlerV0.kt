/*
 * When direct pay did not succeed and the response has a secure part, it saves the presenter's
 * canId and a Stripe record built from the client secret, which becomes empty when null.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.topup.TopUpMixResponse

internal class SecureTopUpResponseHandlerV0(private val presenter: AbtTopupPresenter) : (TopUpMixResponse) -> Unit {
  override fun invoke(response: TopUpMixResponse) {
    val secureTopUpResponse = response.secureTopUpResponse
    if (!response.isDirectPaySuccess() && secureTopUpResponse != null) {
      presenter.dataSource.saveCanId(presenter.canId)
      presenter.dataSource.saveStripeRecord(presenter.createStripeRecord(secureTopUpResponse.clientSecret.orEmpty()))
    }
  }
}
