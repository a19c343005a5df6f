/*
 * Click listener for the user-profile form: type 0 opens a birthday date picker, type 1 clears the
 * first-name error, and any other type clears the email error.
 */
package com.alipay.iap.android.loglite.userprofile

import android.view.View
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register_nric.userprofile.UserProfileFragment

class UserProfileClickListener(val fragment: UserProfileFragment,val type :Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type){
            0 -> {
                // Unlike UserProfileAction type 4, the keyboard is hidden from the clicked view,
                // and the picked date goes to value action type 2, which behaves like type 3.
                UiUtils.hideSoftInput(fragment.context, v)
                val context = fragment.context
                UiUtils.showDatePicker(
                    context,
                    DateFormatUtils.parseDate(fragment.edBirthday!!.text.toString(), "dd/MM/yyyy"),
                    UserProfileValueAction(fragment, 2)
                )
            }
            1 -> fragment.textInputLayoutFirstname!!.error = null
            else -> fragment.textInputLayoutEmail!!.error = null
        }
    }
}
