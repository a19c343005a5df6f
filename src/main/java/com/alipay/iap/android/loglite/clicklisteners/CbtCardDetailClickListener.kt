/*
 * Handles clicks on a card detail screen, with the behaviour chosen by the mode given at
 * construction. Mode 0 dismisses the balance delay notice for the NRIC or FIN from the account
 * utility's user entity, then hides the tip. Any other mode shows the fragment's stored
 * transactions.
 */
package com.alipay.iap.android.loglite.clicklisteners

import android.view.View
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt.CardDetailPresenter
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt.CbtCardDetailFragment

class CbtCardDetailClickListener(val fragment: CbtCardDetailFragment, val mode: Int): View.OnClickListener {
  override fun onClick(v: View?) {
    when(mode) {
      0 -> {
        val defaultIndex = CbtCardDetailFragment.defaultFlags
        val presenter = fragment.presenter
        if (presenter != null) {
          // Throws ClassCastException if the presenter is any other type.
          val cardDetailPresenter = presenter as CardDetailPresenter
          val nricOrFin = cardDetailPresenter.accountUtil.buildUserEntity().nricOrFin
          cardDetailPresenter.userProfileDataSource.dismissBalanceDelayNotice(nricOrFin)
        }
        // Runs even when the presenter is null, so the tip is hidden without the notice being
        // dismissed in the data source.
        fragment.binding.balanceDelayTip.visibility = View.GONE
      }
      else -> {
        val defaultIndex = CbtCardDetailFragment.defaultFlags
        // Nothing is shown while the list is null.
        fragment.transactionEntityArrayList?.let { fragment.showTransactions(it) }
      }
    }
  }
}
