package com.alipay.iap.android.loglite.joingroup

import android.widget.CompoundButton

import com.thoughtworks.ezlink.workflows.family.joingroup.JoinFamilyGroupActivity

class JoinGroupCheckedListener(private val activity: JoinFamilyGroupActivity) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Only isTcValid changes. A null LiveData value stays null.
        activity.viewModel.attributeLiveData.value = activity.viewModel.attributeLiveData
            .value?.copy(isTcValid = isChecked)
    }
}
