/*
 * Handles the buttons of the DDA quit setup dialog. Both modes dismiss the dialog. Mode 0 then
 * runs quitAction, which DdaAccountListClickListener sets to finish the activity, and nothing more
 * happens if no action was set.
 */
package com.alipay.iap.android.loglite.ddaclicklisteners

import android.content.DialogInterface
import com.thoughtworks.ezlink.workflows.main.sof.dda.DdaQuitSetupDialogFragment

class DdaQuitSetupClickListener(val fragment: DdaQuitSetupDialogFragment, val mode: Int):
  DialogInterface.OnClickListener {
  override fun onClick(dialog : DialogInterface?, which : Int) {
    when(mode) {
      0 -> {
        val defaultIndex = DdaQuitSetupDialogFragment.DEFAULT_INDEX
        (fragment).apply {
          this.dismiss()
          this.quitAction?.call()
        }
      }
      else -> {
        val defaultIndex = DdaQuitSetupDialogFragment.DEFAULT_INDEX
        (fragment).apply {
          this.dismiss()
        }
      }
    }
  }
}
