/*
 * Puts the cursor after the last character of an address input whenever it gains focus, so typing
 * adds to the existing text. Losing focus changes nothing.
 */
package com.alipay.iap.android.loglite.focus2

import android.view.View
import com.thoughtworks.ezlink.ui.input.BaseInput
import com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditAddressDialogFragment

/**
 * Moves the cursor to the end of the input when it gains focus.
 */
class AddressInputFocusListener(val fragment: EditAddressDialogFragment, val input: BaseInput?, val type: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        when (type) {
            0 -> {
                // A null input is ignored instead of throwing. For text of length 7 the selection
                // goes to index 7, just past the last character.
                if (hasFocus && input != null) {
                    input.setSelection(input.length())
                }
            }
            else -> {
                if (hasFocus && input != null) {
                    input.setSelection(input.length())
                }
            }
        }
    }
}
