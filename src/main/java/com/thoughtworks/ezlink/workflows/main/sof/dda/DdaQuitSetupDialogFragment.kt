/*
 * Shows a confirmation dialog asking whether to quit the DDA setup: the yes button runs
 * quitAction, and cancel only dismisses the dialog.
 */
package com.thoughtworks.ezlink.workflows.main.sof.dda

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.utils.UiUtils

class DdaQuitSetupDialogFragment : DialogFragment() {
  /**
   * The caller sets this before the dialog is shown; if it is still null, the yes button runs
   * nothing.
   */
  var quitAction: Action0? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Turning cancel off means a back press or a tap outside cannot dismiss the dialog, so the
    // user must choose a button.
    isCancelable = false

    return UiUtils.createAlertDialog(
        requireContext(),
        context?.getString(R.string.attention),
        context?.getString(R.string.dda_quit_setup_dialog_msg),
        R.string.yes_small,
        R.string.cancel,
        { _, _ -> quitAction?.call() },
        { dialog, _ -> dialog.dismiss() },
    )
  }
  companion object { const val DEFAULT_INDEX = 0 }
}
