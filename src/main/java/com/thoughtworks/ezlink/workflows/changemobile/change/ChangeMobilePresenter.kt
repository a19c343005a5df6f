package com.thoughtworks.ezlink.workflows.changemobile.change

import com.thoughtworks.ezlink.workflows.changemobile.otp.ChangeMobileOtpPresenter

/** Submits the OTP once all its digits are typed; a new one may be asked for after countdownTotal seconds. */
class ChangeMobilePresenter(val otpPresenter: ChangeMobileOtpPresenter) {

    fun onInputFilled(input: String) {
        otpPresenter.submit(input)
    }

    companion object {
        const val countdownTotal = 180L
    }
}
