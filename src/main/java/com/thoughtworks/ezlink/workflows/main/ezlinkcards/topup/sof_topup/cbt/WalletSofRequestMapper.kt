/*
 * Builds a wallet top-up request from the chosen e-wallet and the presenter's card id, mobile
 * number and amount, using the pin given at construction.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.wallet_sof.TopUpWalletSofRequest

class WalletSofRequestMapper(
    private val cbtPresenter: CbtTopupPresenter,
    private val pin: String,
) : Function1<EWalletEntity, TopUpWalletSofRequest> {
  /**
   * The argument order must match the request constructor: card id, wallet id, mobile, pin,
   * amount.
   */
  override fun invoke(wallet: EWalletEntity): TopUpWalletSofRequest =
      TopUpWalletSofRequest(
          cbtPresenter.canId,
          wallet.ewalletId ?: "",
          cbtPresenter.accountUtil.mobileNumber,
          pin,
          cbtPresenter.amount,
      )
}
