/*
 * Handles one click on AbtBlockByBankActivity, with the type given at construction choosing the
 * action for the listener's whole life. Type 0 just finishes the activity. Every other value
 * builds a confirmation dialog whose positive button passes the same activity to
 * BlockCardConfirmListener, so blocking starts only after the user presses proceed.
 */
package com.alipay.iap.android.loglite.cardblocking2

import android.view.View
import com.alipay.iap.android.loglite.dialog2.DismissClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account.AbtBlockByBankActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.nominate_account.BlockCardConfirmListener

/**
 * Type 0 closes the screen; any other type asks for confirmation before blocking the card.
 */
internal class AbtBlockClickListener(val activity: AbtBlockByBankActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                activity.finish()
            }
            else -> {
                val builder = CustomDialog.Builder(activity, 0)
                // Set before build(), so the dialog is created already not cancelable.
                builder.cancelable = false
                builder.setPositiveButton(
                    R.string.proceed,
                    BlockCardConfirmListener(activity))
                builder.setNegativeButton(
                    R.string.cancel,
                    DismissClickListener(17)
                )
                builder.positiveColor = R.color.palette_primary_dark_blue
                builder.setTitle(R.string.confirmation)
                builder.setMessage(R.string.block_card_dialog_message)
                // Every setter above runs before build(), so the shown dialog has the title,
                // message, buttons and colour set here.
                builder.build().show()
            }
        }
    }
}
