/*
 * When direct pay did not succeed and a secure part exists, it saves the presenter's canId, then
 * records the client secret in one of two ways.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.topup.TopUpMixResponse

internal class SecureTopUpResponseHandlerV1(private val presenter: AbtTopupPresenter) : (TopUpMixResponse) -> Unit {
  override fun invoke(response: TopUpMixResponse) {
    val secureTopUpResponse = response.secureTopUpResponse
    if (!response.isDirectPaySuccess() && secureTopUpResponse != null) {
      presenter.dataSource.saveCanId(presenter.canId)
      // With a family group top-up set, CardRelationObserverV1 saves the record after the card
      // relations query runs on the io scheduler.
      if (presenter.familyGroupTopup != null) {
        presenter.dataSource.queryCardRelations(presenter.card)
          .subscribeOn(presenter.schedulerProvider.io())
          .subscribe(CardRelationObserverV1(response, presenter))
      } else {
        presenter.dataSource.saveStripeRecord(presenter.createStripeRecord(secureTopUpResponse.clientSecret.orEmpty()))
      }
    }
  }
}
