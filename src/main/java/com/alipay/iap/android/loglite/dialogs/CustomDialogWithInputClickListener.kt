/*
 * Handles a CustomDialogWithInput button. Type 0 passes the input field's text to the confirm
 * callback and leaves the dialog open. Any other type runs the cancel callback and dismisses.
 */
package com.alipay.iap.android.loglite.dialogs

import android.view.View
import com.thoughtworks.ezlink.ui.dialog.CustomDialogWithInput

public class CustomDialogWithInputClickListener(val dialog: CustomDialogWithInput, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val text = dialog.binding.formInput.getText()
                dialog.confirmAction?.callback?.invoke(text)
            }
            else -> {
                dialog.cancelAction?.callback?.invoke()
                dialog.dismiss()
            }
        }
    }
}
