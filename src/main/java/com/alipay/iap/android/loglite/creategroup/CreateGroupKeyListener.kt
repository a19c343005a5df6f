/*
 * Key-based counterpart of the editor listener for the your-name field. On Enter key-up it hides
 * the keyboard, moves the group creation state to input 4 and sets isYourNameValid from whether
 * the text is non-blank.
 */
package com.alipay.iap.android.loglite.creategroup

import android.view.KeyEvent
import android.view.View
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.creategroup.CreateGroupActivity

class CreateGroupKeyListener(private val checkBox: MaterialCheckBox, private val input: TextInputEditText, private val activity: CreateGroupActivity) : View.OnKeyListener{
    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // Only the key-up of one Enter press runs the
        // update.
        if(keyCode == KeyEvent.KEYCODE_ENTER && keyEvent?.action == KeyEvent.ACTION_UP){
            UiUtils.hideSoftInput(activity,checkBox)
            // An Enter press sends ACTION_DOWN and then ACTION_UP. Both return true, but only the
            // second writes state, so the update happens once per press.
            activity.viewModel.groupCreation.value = activity.viewModel.groupCreation.value?.copy(activeInput = 4, isYourNameValid = !input.text.isNullOrBlank())
        }
        // Only Enter is reported as handled.
        return keyCode == KeyEvent.KEYCODE_ENTER
    }
}
