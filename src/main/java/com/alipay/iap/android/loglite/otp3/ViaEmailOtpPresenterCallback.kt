package com.alipay.iap.android.loglite.otp3

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.login_with_otp.email.ViaEmailOtpPresenter

/**
 * Passes an error code and message to the presenter's view; every level does the same.
 */
class ViaEmailOtpPresenterCallback(val presenter: ViaEmailOtpPresenter, val level: Int) : Action2<Any?, Any?> {
    override fun apply(p1: Any?, p2: Any?) {
        when (level) {
            0 -> {
                // p1 must be an Int and p2 a String, or the cast throws.
                val errorCode = p1 as Int
                val errorMessage = p2 as String
                presenter.view.showError(errorCode, errorMessage)
            }
            else -> {
                val errorCode = p1 as Int
                val errorMessage = p2 as String
                presenter.view.showError(errorCode, errorMessage)
            }
        }
    }
}
