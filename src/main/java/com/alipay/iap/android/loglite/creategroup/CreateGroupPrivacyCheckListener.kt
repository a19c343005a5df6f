/*
 * Copies the privacy checkbox state into the group creation state's isTcValid and keeps every
 * other field through copy; a null state value stays null.
 */
package com.alipay.iap.android.loglite.creategroup

import android.widget.CompoundButton
import com.thoughtworks.ezlink.workflows.family.creategroup.CreateGroupActivity

class CreateGroupPrivacyCheckListener(private val activity: CreateGroupActivity) : CompoundButton.OnCheckedChangeListener{
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        activity.viewModel.groupCreation.value = activity.viewModel.groupCreation.value?.copy(isTcValid = isChecked)
    }
}
