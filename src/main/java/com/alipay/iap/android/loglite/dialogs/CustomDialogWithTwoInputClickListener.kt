/*
 * Routes clicks on a two-input dialog by type. 0 runs the neutral callback and dismisses. 1 and 3
 * both pass the two fields' texts to the confirm callback without dismissing. 2 and every other
 * value run the cancel callback and dismiss.
 */
package com.alipay.iap.android.loglite.dialogs

import android.view.View
import com.thoughtworks.ezlink.ui.dialog.CustomDialogWithTwoInput

public class CustomDialogWithTwoInputClickListener(val dialog: CustomDialogWithTwoInput, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                dialog.neutralAction?.callback?.invoke()
                dialog.dismiss()
            }
            1 -> {
                val firstText = dialog.binding.input1.getText()
                val secondText = dialog.binding.input2.getText()
                // Confirm does not dismiss here, so the dialog stays shown unless something else
                // closes it.
                dialog.confirmAction?.callback?.invoke(firstText, secondText)
            }
            2 -> {
                dialog.cancelAction?.callback?.invoke()
                dialog.dismiss()
            }
            3 -> {
                val firstText = dialog.binding.input1.getText()
                val secondText = dialog.binding.input2.getText()
                dialog.confirmAction?.callback?.invoke(firstText, secondText)
            }
            else -> {
                dialog.cancelAction?.callback?.invoke()
                dialog.dismiss()
            }
        }
    }
}
