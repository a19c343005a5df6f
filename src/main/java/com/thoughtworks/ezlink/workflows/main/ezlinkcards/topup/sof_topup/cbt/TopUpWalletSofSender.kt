/*
 * Sends the wallet top-up request, which may be null, to the data source's topUpWithWallet call
 * and passes its single response on, where WalletSofResultHandler decides whether it succeeded.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.wallet_sof.TopUpWalletSofRequest
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.wallet_sof.TopUpWalletSofResponse
import io.reactivex.SingleSource

class TopUpWalletSofSender(private val cbtPresenter: CbtTopupPresenter) :
    Function1<TopUpWalletSofRequest?, SingleSource<out TopUpWalletSofResponse>> {
  override fun invoke(request: TopUpWalletSofRequest?): SingleSource<out TopUpWalletSofResponse> =
      cbtPresenter.dataSource.topUpWithWallet(request)
}
