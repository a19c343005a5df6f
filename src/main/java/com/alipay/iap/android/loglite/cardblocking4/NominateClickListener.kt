/*
 * Handles the nominate page's buttons by mode: mode 0 opens AddCardActivity for a result, flagged
 * as coming from the nominate page, and any other mode shows a block dialog whose OK button hands
 * off to NominateConfirmClickListener with mode 0.
 */
package com.alipay.iap.android.loglite.cardblocking4

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import com.alipay.iap.android.loglite.dialog2.DismissClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.AddCardActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost.BlockingNominateFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.report_lost.NominateConfirmClickListener

class NominateClickListener(
  private val fragment: BlockingNominateFragment,
  private val mode: Int
) : View.OnClickListener {
  /**
   * requireContext throws if the fragment is no longer attached when the click arrives.
   */
  override fun onClick(v: View) {
    when (mode) {
      0 -> {
        // request code 1 identifies the add-card result
        fragment.startActivityForResult(
          Intent(fragment.requireContext(), AddCardActivity::class.java).putExtra("from_nominate_page", true),
          1
        )
      }
      else -> {
        // Cancel and OK go to separate listeners, and only the OK listener receives the fragment.
        AlertDialog.Builder(fragment.requireContext())
          .setTitle(R.string.label_block)
          .setMessage(R.string.blocking_nominate_add_talritix_card_dialog_msg)
          .setNegativeButton(R.string.cancel, DismissClickListener(18))
          .setPositiveButton(R.string.ok, NominateConfirmClickListener(fragment, 0))
          .create()
          .show()
      }
    }
  }
}
