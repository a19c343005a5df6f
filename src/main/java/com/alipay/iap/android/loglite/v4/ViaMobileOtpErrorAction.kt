package com.alipay.iap.android.loglite.v4

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.login_with_otp.mobile.ViaMobileOtpPresenter

class ViaMobileOtpErrorAction(private val presenter: ViaMobileOtpPresenter, private val type: Int) : Action2<Any?, Any?> {
    override fun apply(code: Any?, message: Any?) {
        // Both types forward to showError. code must be an Int and message a String, or the cast throws.
        when (type) {
            0 -> presenter.view.showError(code as Int, message as String)
            else -> presenter.view.showError(code as Int, message as String)
        }
    }

}
