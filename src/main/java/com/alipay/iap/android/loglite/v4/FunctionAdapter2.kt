package com.alipay.iap.android.loglite.v4

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.login_with_otp.mobile.ViaMobileOtpPresenter

class FunctionAdapter2(private val presenter: ViaMobileOtpPresenter, private val type: Int) : Action2<Any?, Any?> {
    override fun apply(t1: Any?, t2: Any?) {
        // Both types forward to showError. t1 must be an Int and t2 a String, or the cast throws.
        when (type) {
            0 -> presenter.view.showError(t1 as Int, t2 as String)
            else -> presenter.view.showError(t1 as Int, t2 as String)
        }
    }

}
