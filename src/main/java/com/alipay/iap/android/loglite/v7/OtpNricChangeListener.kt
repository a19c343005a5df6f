/*
 * Drives the NRIC OTP screen from its pin frame and a two-flag state callback. On the sixth digit,
 * input is locked and a verify request is built from the mobile number and NRIC/FIN of the
 * presenter's last send request. The presenter then verifies it directly, completes an authorize
 * request passed in the arguments, or the request goes back to the fragment. The callback
 * recolours toolbar, layout and status bar when the screen allows theming, and when not verifying
 * brings back the keyboard, clearing the pin first after a mismatch.
 */
package com.alipay.iap.android.loglite.v7

import android.os.Parcelable

import androidx.core.content.ContextCompat

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.models.authentication.AuthorizeRequest
import com.thoughtworks.ezlink.models.authentication.OtpVerifyRequest
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricFragment
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricPresenter

class OtpNricChangeListener(private val fragment: OTPNricFragment) : SquareInputFrame.OnChangeListener, Action2<Any, Any?> {
    override fun onChange(pinCode: String) {
        // Any other length does nothing, so only a complete six-digit pin starts a request.
        if (pinCode.length == 6) {
            fragment.passwordFrame?.hideKeyboard()
            fragment.toolbar?.setClickable(false)
            fragment.passwordFrame?.isEnabled = false
            val otpPresenter = fragment.presenter as OTPNricPresenter
            val verifyRequest = OtpVerifyRequest()
            // Throws if no send request is held, since the verify request copies its mobile number
            // and NRIC/FIN.
            val sendRequest = otpPresenter.sendOtpRequest!!
            verifyRequest.mobileNumber = sendRequest.mobileNumber
            verifyRequest.nricOrFin = sendRequest.nricOrFin
            verifyRequest.pinCode = pinCode
            val view = otpPresenter.view as OTPNricFragment
            // In verify-only mode the presenter verifies at once with loading shown, and the
            // arguments are not read.
            if (otpPresenter.verifyOnly) {
                view.showLoading(true)
                otpPresenter.verifyOTP(verifyRequest)
            } else {
                // An authorize request passed in the arguments is completed with the entered pin
                val authorizeRequest =
                    view.requireArguments().getParcelable<Parcelable>("args_otp_extra") as? AuthorizeRequest
                if (authorizeRequest == null) {
                    view.onOtpEntered(verifyRequest)
                } else {
                    authorizeRequest.pinCode = pinCode
                    otpPresenter.dealAuthorizeRequest(authorizeRequest, verifyRequest)
                }
            }
        }
    }

    override fun apply(t1: Any, t2: Any?) {
        // Both arguments must be non-null Booleans or the casts throw.
        val isVerifying = t1 as Boolean
        val isMismatched = t2 as Boolean
        val presentInfo = fragment.otpNricPresentInfo
        if (presentInfo != null && presentInfo.shouldUpdateThemeColor) {
            fragment.toolbar?.setBackgroundColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    if (isVerifying) R.color.talritix_orange else R.color.talritix_blue
                )
            )
            fragment.mainLayout?.setBackgroundColor(
                ContextCompat.getColor(
                    fragment.requireContext(),
                    if (isVerifying) R.color.talritix_orange else R.color.talritix_blue
                )
            )
            UiUtils.setStatusBarColor(
                fragment.activity, ContextCompat.getColor(
                    fragment.requireContext(),
                    if (isVerifying) R.color.talritix_orange else R.color.talritix_blue
                )
            )
        }
        // After verifying ends, the keyboard comes back, and a rejected pin is wiped first so the
        // user retypes from empty.
        if (!isVerifying) {
            if (isMismatched) {
                fragment.passwordFrame?.clearInput()
            }
            fragment.passwordFrame?.showKeyboard()
        }
    }
}
