/*
 * Routes a SquareInputFrame's click, edit and fill events and a two-flag state callback to the
 * mobile OTP fragment: clicks and edits refresh the pin's look, a full pin goes to the presenter
 * to verify, and the callback sets status bar and activity theme colours and shows the pin error
 * only while verifying with the fragment's mismatch flag set.
 */
package com.alipay.iap.android.loglite.v4

import androidx.core.content.ContextCompat

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.login_with_otp.LoginWithOtpActivity
import com.thoughtworks.ezlink.workflows.login_with_otp.mobile.ViaMobileOtpFragment

class ViaMobileOtpFragmentListener(private val fragment: ViaMobileOtpFragment) : Action2<Any?, Any?>,
    SquareInputFrame.OnFilledListener, SquareInputFrame.OnChangeListener, SquareInputFrame.OnClickedListener {
    override fun onPinClicked() {
        if (!fragment.isOtpMismatched) {
            fragment.refreshPinState()
        }
    }

    override fun onOtpChanged(pinCode: String) {
        // Only the first edit after a mismatch clears the flag and refreshes, so the error goes
        // away as soon as the user starts typing again.
        if (fragment.isOtpMismatched) {
            fragment.isOtpMismatched = false
            fragment.refreshPinState()
        }
    }

    override fun onOtpFilled(pinCode: String) {
        // The presenter must be set before the pin fills, or the !! throws.
        fragment.presenter!!.verifyOtp(pinCode)
    }

    override fun apply(isVerifying: Any?, isMismatched: Any?) {
        UiUtils.setStatusBarColor(
            fragment.requireActivity(), ContextCompat.getColor(
                fragment.requireContext(),
                if (isVerifying as Boolean) R.color.talritix_orange else R.color.talritix_blue
            )
        )
        (fragment.requireActivity() as LoginWithOtpActivity).setThemeColor(isVerifying)
        fragment.mobilePin!!.showError(isVerifying && fragment.isOtpMismatched)
    }
}
