/*
 * Starts the card block after the user confirms: it dismisses the dialog, then calls blockCard on
 * the activity's view model.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account

import android.content.DialogInterface

// dialog block option listener
internal class BlockCardConfirmListener(private val activity: AbtBlockByBankActivity) : DialogInterface.OnClickListener {
    /**
     * The button index is ignored, so this listener should be attached only to the positive
     * button.
     */
    override fun onClick(dialogInterface: DialogInterface, _i: Int) {
        val contextActivity = activity
        dialogInterface.dismiss()
        contextActivity.bankBlockVm.blockCard()
    }
}
