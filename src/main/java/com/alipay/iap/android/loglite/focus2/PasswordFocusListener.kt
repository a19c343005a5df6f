package com.alipay.iap.android.loglite.focus2

import android.view.View
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditPasswordDialogFragment

/**
 * Mode 0 acts on imNew, any other mode on imConfirm. On gaining focus the caret moves to the end
 * of the existing text.
 */
class PasswordFocusListener(
    val dialog: EditPasswordDialogFragment,
    val mode: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (mode) {
            0 -> with(dialog) {
                if (imNew != null && hasFocus) {
                    val passwordLength: Int = imNew!!.length()
                    imNew?.setSelection(passwordLength)
                }
            }
            else -> with(dialog) {
                if (imConfirm != null && hasFocus) {
                    val passwordLength: Int = imConfirm!!.length()
                    imConfirm?.setSelection(passwordLength)
                }
            }
        }
    }
}
