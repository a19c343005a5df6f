/*
 * Checked-state listener whose only effect, whatever the button or its new state, is to have the
 * declaration activity update its submit button.
 */
package com.alipay.iap.android.loglite.declaration

import android.widget.CompoundButton
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration.DeclarationActivity

class DeclarationCheckListener(val activity: DeclarationActivity) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        activity.updateSubmitButton()
    }
}
