/*
 * Carries the view and mobile number that the fragment passes when it builds its presenter.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.otp_verify

import dagger.Module

@Module
class ForgetPasswordOtpVerifyModule(val view: ForgetPasswordOtpVerifyContract.View, val mobile: String?)
