/*
 * Forwards an error code and message to the presenter's view through showError. Both kind values
 * run the same call, so kind has no effect on the outcome.
 */
package com.alipay.iap.android.loglite.otp

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.workflows.login_with_otp.email.v2.ViaEmailOtpPresenterV2

class ViaEmailErrorAction(@JvmField val presenter: ViaEmailOtpPresenterV2, @JvmField val kind: Int) :
    Action2<Int, String?> {
    override fun apply(errorCode: Int, errorMsg: String?) {
        when (kind) {
            0 -> presenter.view.showError(errorCode, errorMsg)
            else -> presenter.view.showError(errorCode, errorMsg)
        }
    }

}
