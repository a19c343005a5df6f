/*
 * Decides what follows a wallet top-up: if the response reports success, it polls the top-up
 * result for the presenter's card; otherwise it ends the chain with an Error, so subscribers see a
 * failure.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.SyncStatusResponse
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.wallet_sof.TopUpWalletSofResponse
import io.reactivex.Single
import io.reactivex.SingleSource

class WalletSofResultHandler(private val cbtPresenter: CbtTopupPresenter) :
    Function1<TopUpWalletSofResponse, SingleSource<*>> {
  override fun invoke(response: TopUpWalletSofResponse): SingleSource<*> =
      if (response.topupSucceed) cbtPresenter.pollTopUpResultV1(cbtPresenter.canId)
      else Single.error<Any>(Error(""))
}
