/*
 * Carries the fragment's argument values; onCreate builds the presenter straight from these
 * fields.
 */
package com.thoughtworks.ezlink.workflows.otp_nric

import com.thoughtworks.ezlink.models.authentication.SendOtpNricRequest

import dagger.Module

@Module
class OTPNricModule(
    val view: OTPNricContract.View, val userIdentity: SendOtpNricRequest?,
    val maskedMobile: String?,
    val triggerOtp: Boolean,
    val verifyOtp: Boolean
)
