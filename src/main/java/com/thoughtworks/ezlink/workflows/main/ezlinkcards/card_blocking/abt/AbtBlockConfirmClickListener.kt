/*
 * Handles a button press on the block confirmation dialog. It closes the dialog, sets the activity
 * view model's loading flag to true, then calls onConfirmClick. The which argument is ignored, so
 * any button wired to this listener runs the same steps.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt

import android.content.DialogInterface

class AbtBlockConfirmClickListener(private val activity: AbtBlockActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        with(activity.viewModel) {
            loading.value = true
            onConfirmClick()
        }
    }
}
