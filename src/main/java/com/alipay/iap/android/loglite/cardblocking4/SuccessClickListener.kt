/*
 * Handles clicks on the nominate-success screen: mode 0 and every other mode both finish the
 * hosting activity, and nothing happens if there is no activity.
 */
package com.alipay.iap.android.loglite.cardblocking4

import android.view.View
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost.BlockingNominateSuccessFragment

class SuccessClickListener(
  private val fragment: BlockingNominateSuccessFragment,
  private val mode: Int
) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    when (mode) {
      0 -> {
        fragment.activity?.finish()
      }
      else -> {
        fragment.activity?.finish()
      }
    }
  }
}
