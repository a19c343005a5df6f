/*
 * Forwards a button click on a CustomDialog to the matching DialogInterface listener, then
 * dismisses the dialog. Type 0 is neutral, 1 is negative, and any other value is positive. A
 * missing listener is skipped, but the dialog is still dismissed.
 */
package com.alipay.iap.android.loglite.dialogs

import android.content.DialogInterface
import android.view.View
import com.thoughtworks.ezlink.ui.dialog.CustomDialog

public class CustomDialogClickListener(val dialog: CustomDialog, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                dialog.neutralListener?.onClick(dialog, DialogInterface.BUTTON_NEUTRAL)
                dialog.dismiss()
            }
            1 -> {
                dialog.negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                dialog.dismiss()
            }
            else -> {
                dialog.positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                dialog.dismiss()
            }
        }
    }
}
