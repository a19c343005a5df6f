/*
 * Callbacks the hosting activity implements: leave the OTP screen, or verify an entered code.
 */
package com.thoughtworks.ezlink.workflows.otp_nric

import android.os.Parcelable

import com.thoughtworks.ezlink.models.authentication.OtpVerifyRequest

interface OTPNricListener {

    fun onBack()

    fun onOtpVerify(
        verifyRequest: OtpVerifyRequest,
        extra: Parcelable?
    )

}
