/*
 * Handles a button in an NRIC OTP dialog: type 0 casts the hosting activity to OTPNricListener and
 * calls onBack unless there is no activity, while any other type clears the error and the pin and
 * has the presenter send a new OTP.
 */
package com.alipay.iap.android.loglite.v7

import android.content.DialogInterface

import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricFragment
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricListener
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricPresenter

class OtpNricDialogListener(private val fragment: OTPNricFragment, private val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> {
                val listener: OTPNricListener? = fragment.activity as OTPNricListener?
                listener?.onBack()
            }
            else -> {
                fragment.clearError()
                fragment.passwordFrame?.clear()
                val otpPresenter = fragment.presenter as OTPNricPresenter
                otpPresenter.sendOtp()
            }
        }
    }

}
