/*
 * Keeps the join state's isTcValid in step with a checkbox by writing a changed copy back to the
 * LiveData.
 */
package com.alipay.iap.android.loglite.joingroup

import android.widget.CompoundButton

import com.thoughtworks.ezlink.workflows.family.joingroup.JoinFamilyGroupActivity

class JoinGroupCheckedListener(private val activity: JoinFamilyGroupActivity) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // A null current value stays null, so the tick is dropped.
        activity.viewModel.joinAttributeLiveData.value = activity.viewModel.joinAttributeLiveData
            .value?.copy(isTcValid = isChecked)
    }
}
