/*
 * When the keyboard's Next action or an Enter key fires on the your-name field, moves the group
 * creation state to input 4, records whether the name is non-blank, and hides the keyboard from
 * the checkbox.
 */
package com.alipay.iap.android.loglite.creategroup

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.creategroup.CreateGroupActivity

class CreateGroupCheckBoxEditorListener(private val checkBox: MaterialCheckBox, private val input: TextInputEditText, private val activity: CreateGroupActivity) :
    TextView.OnEditorActionListener{
    override fun onEditorAction(view: TextView?, id: Int, event: KeyEvent?): Boolean {
        // The event can be null for IME actions, so the safe call makes the Enter test false
        // instead of throwing.
        if (id == EditorInfo.IME_ACTION_NEXT || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
            // copy keeps the other fields, and a null current value is written back as null. For
            // example, text of "  " gives isYourNameValid false.
            activity.viewModel.groupCreation.value = activity.viewModel.groupCreation.value?.copy(activeInput = 4, isYourNameValid = !input.text.isNullOrBlank())
            UiUtils.hideSoftInput(activity,checkBox)

            // Returning true consumes the action; any other action returns false and falls through
            // to default handling.
            return true
        }
        return false
    }
}
