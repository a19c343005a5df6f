package com.alipay.iap.android.loglite.focus2

import android.view.View
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditPasswordDialogFragment

/**
 * Mode 0 acts on newPasswordInput, any other mode on confirmPasswordInput. On gaining focus the caret moves to the end
 * of the existing text.
 */
class PasswordFocusListener(
    val dialog: EditPasswordDialogFragment,
    val mode: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (mode) {
            0 -> with(dialog) {
                if (newPasswordInput != null && hasFocus) {
                    val passwordLength: Int = newPasswordInput!!.length()
                    newPasswordInput?.setSelection(passwordLength)
                }
            }
            else -> with(dialog) {
                if (confirmPasswordInput != null && hasFocus) {
                    val passwordLength: Int = confirmPasswordInput!!.length()
                    confirmPasswordInput?.setSelection(passwordLength)
                }
            }
        }
    }
}
