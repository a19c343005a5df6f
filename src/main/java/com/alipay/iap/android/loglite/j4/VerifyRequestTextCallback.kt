/*
 * Stores typed text in the presenter's verifyRequest: mode 0 writes it as the mobile number and
 * any other mode writes it as the email. The fragment is always notified first. The write and the
 * next-button refresh happen only when the text differs from the stored value.
 */
package com.alipay.iap.android.loglite.j4

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.forgotpassword.otp_send.ForgetPasswordOtpSendFragment
import com.thoughtworks.ezlink.workflows.forgotpassword.otp_send.ForgetPasswordOtpSendPresenter

class VerifyRequestTextCallback(val fragment: ForgetPasswordOtpSendFragment, val mode: Int) :
    Action1<String> {
    override fun apply(value: String?) {
        when (mode) {
            0 -> {
                // value must be a non-null String, or the cast throws.
                val text = value as String
                fragment.apply {
                    onInputChanged()
                    (presenter!! as ForgetPasswordOtpSendPresenter).apply {
                        // Example: if mobile already holds "91234567" and the same text arrives
                        // again, nothing is written and the button is not refreshed.
                        if (text != verifyRequest.mobile) {
                            verifyRequest.mobile = text
                            updateNextButton()
                        }
                    }
                }
            }
            else -> {
                // The same non-null cast rule applies here; this branch handles every mode other
                // than 0.
                val text = value as String
                fragment.apply {
                    onInputChanged()
                    (presenter!! as ForgetPasswordOtpSendPresenter).apply {
                        if (text != verifyRequest.email) {
                            verifyRequest.email = text
                            updateNextButton()
                        }
                    }
                }
            }
        }
    }
}
