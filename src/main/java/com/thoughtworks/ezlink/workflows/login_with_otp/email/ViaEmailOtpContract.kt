/*
 * Pairs the email OTP screen with its presenter: the presenter drives progress, the countdown,
 * errors and the verified user through View, and the view forwards resend taps and entered codes.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.email

import com.thoughtworks.ezlink.base.BasePresenter
import com.thoughtworks.ezlink.models.authentication.UserEntity

interface ViaEmailOtpContract {
    interface View {
        val isRequestEnabled: Boolean
        fun showProgress()
        fun hideProgress()
        /**
         * The fragment treats 0 as meaning that resend is available.
         */
        fun updateResendCountdown(time: Long)
        fun showEmailAddress(emailAddress: String?)
        fun showError(errorCode: Int, message: String?)
        fun onOtpMismatch()
        fun onOtpVerified(userEntity: UserEntity)
    }

    interface Presenter : BasePresenter {
        fun resendOtp()
        fun verifyOtp(pinCode: String?)
    }
}
