/*
 * On any compound-button toggle, enables the fragment's next button only while checkFormValid
 * passes, without reading the new checked state.
 */
package com.alipay.iap.android.loglite.registration

import android.widget.CompoundButton
import com.thoughtworks.ezlink.workflows.register_v2.info.RegistrationInfoFragment

internal class RegistrationInfoCheckedListener(
    val fragment: RegistrationInfoFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.getBinding().nextBtn.isEnabled = fragment.checkFormValid()
    }
}
