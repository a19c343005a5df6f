/*
 * Connects the email-OTP PIN input to the fragment and its presenter. Typing, tapping and filling
 * the input each run one of the listener methods here, and a filled code goes to the presenter for
 * verification. apply takes a verified/valid pair and recolours the status bar, the activity theme
 * and the PIN error state to match. All four methods read the fragment's isOtpMismatched flag,
 * which only typing clears.
 */
package com.alipay.iap.android.loglite.otp3

import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.login_with_otp.LoginWithOtpActivity
import com.thoughtworks.ezlink.workflows.login_with_otp.email.ViaEmailOtpFragment

class ViaEmailOtpListener(
    val fragment: ViaEmailOtpFragment
) : Action2<Any?, Any?>, SquareInputFrame.OnFilledListener, SquareInputFrame.OnChangeListener,
    SquareInputFrame.OnClickedListener {

    /**
     * Both arguments must be non-null Booleans, or the cast throws.
     */
    override fun apply(verified: Any?, validOtp: Any?) {
        val isVerified = verified as Boolean
        val isValidOtp = validOtp as Boolean
        // Orange when verified, blue otherwise; the same flag then sets the activity theme, so the
        // status bar and theme always match.
        val resColor = if (isVerified) R.color.talritix_orange else R.color.talritix_blue
        UiUtils.setStatusBarColor(fragment.requireActivity(), ContextCompat.getColor(fragment.requireContext(), resColor))
        (fragment.requireActivity() as LoginWithOtpActivity).setThemeColor(isVerified)
        // The PIN error shows only when the OTP is verified and a mismatch is still recorded on
        // the fragment.
        fragment.emailPin!!.showError(isVerified && fragment.isOtpMismatched)
    }

    override fun onOtpChanged(numpad: String?) {
        // The flag is cleared before onFormResumed, so only the first keystroke after a mismatch
        // resets the form; later keystrokes do nothing.
        if (fragment.isOtpMismatched) {
            fragment.isOtpMismatched = false
            fragment.onFormResumed()
        }
    }

    override fun onPinClicked() {
        // A tap resumes the form only when no mismatch is pending, so a recorded mismatch stays
        // until the user types.
        if (!fragment.isOtpMismatched) {
            fragment.onFormResumed()
        }
    }

    override fun onOtpFilled(otp: String?) {
        // The fragment's presenter must be set before the input reports a filled code, or the !!
        // throws.
        fragment.presenter!!.verifyOtp(otp)
    }

}
