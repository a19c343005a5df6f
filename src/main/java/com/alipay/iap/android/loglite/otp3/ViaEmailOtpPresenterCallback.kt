/*
 * Passes an error code and message pair from a callback straight to the presenter's view as one
 * showError call.
 */
package com.alipay.iap.android.loglite.otp3

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.login_with_otp.email.ViaEmailOtpPresenter

class ViaEmailOtpPresenterCallback(val presenter: ViaEmailOtpPresenter, val level: Int) : Action2<Any?, Any?> {
    override fun apply(code: Any?, message: Any?) {
        // Level 0 and every other level run the same steps, so level does not change what the view
        // receives.
        when (level) {
            0 -> {
                // code must be an Int and message a String, or the cast throws.
                val errorCode = code as Int
                val errorMessage = message as String
                presenter.view.showError(errorCode, errorMessage)
            }
            else -> {
                val errorCode = code as Int
                val errorMessage = message as String
                presenter.view.showError(errorCode, errorMessage)
            }
        }
    }
}
