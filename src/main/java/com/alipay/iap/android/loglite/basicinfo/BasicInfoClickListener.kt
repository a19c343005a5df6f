/*
 * Handles clicks on the basic-info screen. Mode 0 hides the keyboard and opens a date picker set
 * twenty years back, and the chosen Date reaches the fragment through BasicInfoCallback mode 3.
 * Any other mode copies the name, birthday and address into the hosting RegisterActivity and then
 * swaps in a LoginIdFragment.
 */
package com.alipay.iap.android.loglite.basicinfo

import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register.RegisterActivity
import com.thoughtworks.ezlink.workflows.register.basic_info.BasicInfoFragment
import com.thoughtworks.ezlink.workflows.register.login_id.LoginIdFragment
import java.util.Calendar

class BasicInfoClickListener(private val fragment: BasicInfoFragment, private val mode:Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when(mode){
            0 -> {
                UiUtils.hideSoftInput(fragment.context,fragment.edBirthday)
                //default birthday
                val calendar = Calendar.getInstance()
                // The default picker date is the current time moved back twenty years, keeping the
                // month and day.
                calendar.add(Calendar.YEAR, -20)
                val defaultYear = calendar.time

                UiUtils.showDatePicker(fragment.context,defaultYear, BasicInfoCallback(fragment, 3))
            }
            else -> {
                // The host must be a RegisterActivity, or this cast throws.
                val activity = fragment.requireActivity() as RegisterActivity
                // The values are copied before the replacement, so the activity still holds them
                // after the swap.
                activity.name = fragment.name
                activity.birthday = fragment.birthdayCompact
                activity.address = fragment.address
                val loginIdFragment = LoginIdFragment()
                // Replaces the current fragment under the tag "LoginIdFragment", using
                // slide-in-from-right and slide-out-to-left animators and their reverse pair.
                UiUtils.replaceFragmentWithAnimation(activity.supportFragmentManager,loginIdFragment,"LoginIdFragment",R.animator.slide_in_from_right_in_400_milliseconds,R.animator.slide_out_to_left_in_400_milliseconds,R.animator.slide_in_from_left_in_400_milliseconds,R.animator.slide_out_to_right_in_400_milliseconds)
            }
        }

    }
}
