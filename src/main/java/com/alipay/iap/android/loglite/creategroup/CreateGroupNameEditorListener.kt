/*
 * On Next or Enter in the group name field, advances the group creation state to input 3 and sets
 * isGroupNameValid from whether the text is non-blank, consuming the action; any other action
 * returns false.
 */
package com.alipay.iap.android.loglite.creategroup

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.thoughtworks.ezlink.workflows.family.creategroup.CreateGroupActivity

class CreateGroupNameEditorListener(private val activity: CreateGroupActivity, private val input: TextInputEditText) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, id: Int, event: KeyEvent?): Boolean {
        if (id == EditorInfo.IME_ACTION_NEXT || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
            // For example, "Family" gives true and "   " gives false; a null state value stays
            // null.
            activity.viewModel.groupCreation.value = activity.viewModel.groupCreation.value?.copy(activeInput = 3, isGroupNameValid = !input.text.isNullOrBlank())

            return true
        }
        return false
    }
}
