package com.alipay.iap.android.loglite.creategroup

import android.view.KeyEvent
import android.view.View
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.creategroup.CreateGroupActivity

class CreateGroupKeyListener(private val checkBox: MaterialCheckBox, private val input: TextInputEditText, private val activity: CreateGroupActivity) : View.OnKeyListener{
    override fun onKey(view: View?, keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // The key action is not checked, so key-down and key-up of one Enter press each run the
        // update.
        if(keyCode == KeyEvent.KEYCODE_ENTER){
            UiUtils.hideSoftInput(activity,checkBox)
            activity.viewModel.groupCreation.value = activity.viewModel.groupCreation.value?.copy(activeInput = 4, isYourNameValid = !input.text.isNullOrBlank())
        }
        // Every key event is reported as handled, not only Enter.
        return true
    }
}
