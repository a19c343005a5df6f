/*
 * Copies a radio group's selection into the declaration activity's view model, then has the
 * activity refresh its submit button and consent visibility.
 */
package com.alipay.iap.android.loglite.declaration

import android.widget.RadioGroup
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration.DeclarationActivity

class DeclarationRadioListener(val activity: DeclarationActivity) :
    RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // RadioGroup reports -1 when the selection is cleared.
        activity.viewModel.hasSelection = checkedId != -1
        activity.viewModel.belongToUser = checkedId == R.id.radio_button_belong
        activity.updateSubmitButton()
        activity.updateConsentVisibility(checkedId)
    }
}
