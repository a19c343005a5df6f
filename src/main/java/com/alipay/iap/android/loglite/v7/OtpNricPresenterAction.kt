package com.alipay.iap.android.loglite.v7

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricFragment
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricPresenter

class OtpNricPresenterAction(private val presenter: OTPNricPresenter, private val type: Int) : Action2<Any?, Any?> {
    override fun apply(code: Any?, message: Any?) {
        // Both types forward to onOtpResult. The view must be an OTPNricFragment, code an Int and message
        // a String.
        when (type) {
            0 -> (presenter.view as OTPNricFragment).onOtpResult(code as Int, message as String)
            else -> (presenter.view as OTPNricFragment).onOtpResult(code as Int, message as String)
        }
    }

}
