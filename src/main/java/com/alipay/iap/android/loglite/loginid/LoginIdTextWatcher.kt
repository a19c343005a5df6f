/*
 * Receives edited text from the login ID fields and copies it into the presenter. funcNo 0 handles
 * the mobile field and any other value handles the email field. Each branch hides one error,
 * validates the other field, stores the text and refreshes the Next button.
 */
package com.alipay.iap.android.loglite.loginid

import android.text.Editable
import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.register.login_id.LoginIdFragment
import com.thoughtworks.ezlink.workflows.register.login_id.LoginIdPresenter

class LoginIdTextWatcher(val fragment: LoginIdFragment, val funcNo: Int) : Action1<Any?> {

    override fun apply(editable: Any?) {
        when (funcNo) {
            0 -> {
                val editable = editable as Editable
                // Mobile input is capped at 8 characters
                if (editable.length > 8) {
                    editable.delete(8, editable.length)
                }
                with(fragment) {
                    hideMobileError()
                    validateEmail()
                    // presenter must be non-null and a LoginIdPresenter, or the !! or the cast
                    // throws.
                    val presenter = presenter!! as LoginIdPresenter
                    presenter.mobile = editable.toString()
                    presenter.updateNextButton()
                }
            }
            else -> {
                val editable = editable as Editable
                with(fragment) {
                    hideEmailError()
                    validateMobile()
                    val presenter = presenter!! as LoginIdPresenter
                    presenter.email = editable.toString()
                    presenter.updateNextButton()
                }
            }
        }
    }

}
