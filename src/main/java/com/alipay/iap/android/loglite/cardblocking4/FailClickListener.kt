/*
 * Handles clicks on the nominate-fail screen: mode 0 finishes the hosting activity, and any other
 * mode pops the fragment back stack.
 */
package com.alipay.iap.android.loglite.cardblocking4

import android.view.View
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost.BlockingNominateFailFragment

class FailClickListener(private val fragment: BlockingNominateFailFragment, private val mode: Int) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    when (mode) {
      0 -> {
        // If the fragment has no activity or fragment manager, the safe calls make the click a
        // no-op.
        fragment.activity?.finish()
      }
      else -> {
        fragment.fragmentManager?.popBackStack()
      }
    }
  }
}
