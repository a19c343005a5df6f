/*
 * Draws the resend-OTP label on the OTP field in the lighter, inactive colour on the first layout
 * pass. The fragment's otpRequestPending flag serves as the done marker. The listener does not
 * remove itself, so later layout passes still call it but skip the body.
 */
package com.alipay.iap.android.loglite.resetpin

import android.graphics.Paint
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.TextDrawable
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormFragment

/**
 * Layout listener that sets the initial, inactive resend otp drawable once
 */
class ResetPinLayoutListener(private val fragment: ResetPinFormFragment) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (!fragment.otpRequestPending) {
            fragment.edOtp!!.setCompoundDrawables(
                null, null,
                TextDrawable(
                    fragment.context, fragment.resendOtpText,
                    ResetPinFormFragment.resendOtpTextSize,
                    ContextCompat.getColor(fragment.requireContext(), R.color.lighter),
                    Paint.Align.RIGHT,
                    fragment.edOtp
                ),
                null
            )
            // Setting the flag after drawing stops later layout passes from resetting the label.
            // For example, the blue colour ResetPinAction sets after an account is typed is not
            // overwritten.
            fragment.otpRequestPending = true

        }
    }
}
