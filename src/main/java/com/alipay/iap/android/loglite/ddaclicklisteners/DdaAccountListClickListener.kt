/*
 * Handles two kinds of click on the DDA account list. Mode 0 works as back. When the list is the
 * activity's top fragment, it opens a quit dialog whose action is DdaAccountListAction mode 1,
 * which finishes the activity. Otherwise it pops the activity's back stack. Any other mode toggles
 * the view model's checked flag.
 */
package com.alipay.iap.android.loglite.ddaclicklisteners

import android.view.View
import com.thoughtworks.ezlink.workflows.main.sof.dda.DdaAccountListFragment
import com.thoughtworks.ezlink.workflows.main.sof.dda.DdaQuitSetupDialogFragment

class DdaAccountListClickListener(val fragment: DdaAccountListFragment, val mode: Int): View.OnClickListener {
  override fun onClick(v: View?) {
    when(mode) {
      0 -> {
        val defaultIndex = DdaAccountListFragment.DEFAULT_INDEX
        (fragment).apply {
          // Ask before quitting when this list is the activity's current fragment, otherwise just go back
          val topFragment = this.activity?.supportFragmentManager?.fragments?.lastOrNull()
          if (topFragment is DdaAccountListFragment) {
            val quitSetupDialogFragment = DdaQuitSetupDialogFragment()
            quitSetupDialogFragment.quitAction = DdaAccountListAction(fragment, 1)
            quitSetupDialogFragment.show(fragment.childFragmentManager, "DdaQuitSetupDialogFragment")
          } else {
            this.activity?.supportFragmentManager?.popBackStack()
          }
        }
      }
      else -> {
        val defaultIndex = DdaAccountListFragment.DEFAULT_INDEX
        (fragment).apply {
          val isChecked = this.viewModel.isChecked
          // A null value counts as false, so the first tap sets it to true.
          isChecked.value = !(isChecked.value ?: false)
        }
      }
    }
  }
}
