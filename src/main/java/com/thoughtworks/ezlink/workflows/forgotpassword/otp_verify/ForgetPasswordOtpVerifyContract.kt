/*
 * Declares the empty View and Presenter roles for the forgot-password OTP step.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.otp_verify

import com.thoughtworks.ezlink.base.BasePresenter

interface ForgetPasswordOtpVerifyContract {
    interface View

    interface Presenter : BasePresenter

}
