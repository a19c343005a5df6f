/*
 * Refreshes the forgot-password OTP screen on each click: the fragment is told its input changed,
 * then the presenter updates the next button. Every value of mode runs the same two steps.
 */
package com.alipay.iap.android.loglite.j4

import android.view.View

import com.thoughtworks.ezlink.workflows.forgotpassword.otp_send.ForgetPasswordOtpSendFragment
import com.thoughtworks.ezlink.workflows.forgotpassword.otp_send.ForgetPasswordOtpSendPresenter

class VerifyInputClickListener(val fragment: ForgetPasswordOtpSendFragment, val mode: Int) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        when (mode) {
            0 -> {
                fragment.apply {
                    // The presenter must be set and must be a ForgetPasswordOtpSendPresenter, or
                    // the !! or the cast throws.
                    onInputChanged()
                    (presenter!! as ForgetPasswordOtpSendPresenter).updateNextButton()
                }
            }
            else -> {
                fragment.apply {
                    onInputChanged()
                    (presenter!! as ForgetPasswordOtpSendPresenter).updateNextButton()
                }
            }
        }
    }
}
