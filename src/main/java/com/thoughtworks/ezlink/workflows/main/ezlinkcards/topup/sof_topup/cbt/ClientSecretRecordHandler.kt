package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.topup.TopUpMixResponse

class ClientSecretRecordHandler(private val cbtPresenter: CbtTopupPresenter) :
    Function1<TopUpMixResponse, Unit> {
  override fun invoke(topUpMixResponse: TopUpMixResponse) {
    // Only a secure (non-direct) payment leaves a client secret to remember for the card
    if (!topUpMixResponse.isDirectPaySuccess() && topUpMixResponse.secureTopUpResponse != null) {
      // Any earlier record for this card id is removed first, so the new client secret takes its
      // place.
      cbtPresenter.dataSource.deleteTopUpRecord(cbtPresenter.canId)
      topUpMixResponse.secureTopUpResponse?.let {
        cbtPresenter.dataSource.saveStripeRecord(cbtPresenter.createStripeRecord(it.clientSecret.orEmpty()))
      }
    }
  }
}
