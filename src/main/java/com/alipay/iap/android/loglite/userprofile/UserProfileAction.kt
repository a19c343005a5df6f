/*
 * No-argument action for the user-profile form, where type selects the step: 0 and 2 clear the
 * first-name and email errors, 4 opens a birthday picker, and 1, 3 and any unlisted type run
 * presenter validation of first name, email or birthday.
 */
package com.alipay.iap.android.loglite.userprofile

import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register_nric.userprofile.UserProfileFragment
import com.thoughtworks.ezlink.workflows.register_nric.userprofile.UserProfilePresenter

class UserProfileAction(val fragment: UserProfileFragment,val type: Int) : Action0 {
    override fun apply() {
        when(type) {
            0 -> fragment.textInputLayoutFirstname!!.error = null
            1 -> (fragment.presenter!! as UserProfilePresenter).validateFirstName()
            2 -> fragment.textInputLayoutEmail!!.error = null
            3 -> (fragment.presenter!! as UserProfilePresenter).validateEmail()
            4 -> {
                UiUtils.hideSoftInput(fragment.context, fragment.edBirthday)
                val context = fragment.context
                // The picker starts from the birthday field's text parsed as dd/MM/yyyy, and the
                // chosen date goes to UserProfileValueAction type 3, which displays it and sets it
                // on the presenter.
                UiUtils.showDatePicker(
                    context,
                    DateFormatUtils.parseDate(fragment.edBirthday!!.text.toString(), "dd/MM/yyyy"),
                    UserProfileValueAction(fragment, 3)
                )
            }
            else -> (fragment.presenter!! as UserProfilePresenter).validateBirthday()
        }
    }

}
