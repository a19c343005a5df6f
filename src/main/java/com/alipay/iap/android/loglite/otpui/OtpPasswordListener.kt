/*
 * Links OTPFragment's square input frame to its presenter. Each change to the entered code is
 * checked against the length the presenter's otpType requires, and the code is submitted once it
 * reaches that length. The Action2 callback clears the frame when editing is not allowed.
 */
package com.alipay.iap.android.loglite.otpui

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.workflows.otp.OTPFragment
import com.thoughtworks.ezlink.workflows.otp.OTPPresenter

class OtpPasswordListener(@JvmField val target: OTPFragment) : SquareInputFrame.OnChangeListener,
    Action2<Boolean?, Boolean> {

    override fun apply(canEdit: Boolean?, showKeyboard: Boolean) {
        // canEdit must be non-null; when it is false, the frame is cleared, and the keyboard is
        // shown first only if showKeyboard is true.
        if (!canEdit!!){
            if (showKeyboard) {
                target.passwordFrame!!.showKeyboard()
            }
            target.passwordFrame!!.clear()
        }
    }

    override fun onOtpChanged(password: String) {
            // The fragment's presenter must be a non-null OTPPresenter, or this line throws.
            val presenter = target.presenter!! as OTPPresenter
            val view = presenter.view
            val otpType = presenter.otpType

            // Submit once the code reaches the length required by the OTP type
            if (otpType == 0 && password.length == 4) {
                (view as OTPFragment).proceedWithOtp(password)
            }
            // Type 0 submits at exactly 4 characters and type 1 at exactly 6. Any other type never
            // submits, and a code of the wrong length, such as 5 characters for type 0, is not
            // submitted.
            if (otpType == 1 && password.length == 6) {
                (view as OTPFragment).proceedWithOtp(password)
            }
    }
}
