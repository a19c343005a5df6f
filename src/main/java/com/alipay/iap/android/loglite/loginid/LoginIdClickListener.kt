/*
 * Click listener for the login ID screen. funcNo 0 hides the email error and validates the mobile
 * number, any other value does the reverse, and both then have the presenter refresh the Next
 * button.
 */
package com.alipay.iap.android.loglite.loginid

import android.view.View
import com.thoughtworks.ezlink.workflows.register.login_id.LoginIdFragment
import com.thoughtworks.ezlink.workflows.register.login_id.LoginIdPresenter

class LoginIdClickListener(val fragment: LoginIdFragment, val funcNo: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (funcNo) {
            0 -> {
                fragment.hideEmailError()
                fragment.validateMobile()
                (fragment.presenter!! as LoginIdPresenter).updateNextButton()
            }
            else -> {
                fragment.hideMobileError()
                fragment.validateEmail()
                (fragment.presenter!! as LoginIdPresenter).updateNextButton()
            }
        }
    }
}
