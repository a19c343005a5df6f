/*
 * Action for the birthday field. Mode 0 hides the keyboard and opens a date picker preset twenty
 * years before now, and the chosen Date comes back through BasicInfoCallback mode 2. Any other
 * mode only refreshes the next button.
 */
package com.alipay.iap.android.loglite.basicinfo

import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register.basic_info.BasicInfoFragment
import java.util.Calendar

class BirthdayPickerAction(private val fragment: BasicInfoFragment, private val mode:Int) : Action0 {
    override fun apply() {
        when(mode){
            0 -> {
                UiUtils.hideSoftInput(fragment.context,fragment.edBirthday)
                //default birthday
                val calendar = Calendar.getInstance()
                calendar.add(Calendar.YEAR, -20)
                val defaultYear = calendar.time

                // Modes 2 and 3 reach the same birthday branch of BasicInfoCallback.
                UiUtils.showDatePicker(fragment.context,defaultYear,BasicInfoCallback(fragment, 2))
            }
            else -> {
                fragment.updateNextButton()
            }
        }

    }
}
