/*
 * Contract between the mobile OTP login screen and its presenter. The presenter sends and verifies
 * codes, and the view shows the number, progress, countdown, errors and the login result.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.mobile

import com.thoughtworks.ezlink.base.BasePresenter
import com.thoughtworks.ezlink.models.authentication.UserEntity

interface ViaMobileOtpContract {

    interface View {

        fun setMobileNumber(mobileNumber: String?)

        fun showLoading()

        fun hideLoading()

        /**
         * A value of 0 is handled by the fragment as the end of the countdown.
         */
        fun showResendCountdown(seconds: Long)

        fun showError(errorCode: Int, error: String?)

        fun showPinMismatch()

        fun onLoginSuccess(userEntity: UserEntity)
    }

    interface Presenter : BasePresenter {
        fun verifyOtp(pin: String)

        fun resendOtp()
    }
}
