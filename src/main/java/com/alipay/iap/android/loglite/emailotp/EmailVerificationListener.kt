/*
 * Serves as three callbacks for the email PIN screen, all acting on one fragment's isOtpMismatched
 * flag. apply receives whether every digit has been entered.
 */
package com.alipay.iap.android.loglite.emailotp

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity
import com.thoughtworks.ezlink.workflows.tfa.email.EmailVerificationFragment

class EmailVerificationListener(
    val fragment: EmailVerificationFragment,
) : Action2<Any?, Any?>, SquareInputFrame.OnChangeListener, SquareInputFrame.OnClickedListener {
    override fun apply(t: Any?, t1: Any?) {
        val isAllInputted: Boolean = t as Boolean
        fragment.apply {
            // The error shows only when the PIN is complete and a mismatch is flagged; for
            // example, a partial entry hides it.
            pfPin!!.showError(isAllInputted && isOtpMismatched)
            (requireActivity() as TFAActivity).setThemeColor(isAllInputted)
        }
    }

    override fun onPinClicked() {
        if (!fragment.isOtpMismatched) {
            fragment.updatePinState()
        }
    }

    override fun onOtpChanged(otp: String?) {
        fragment.apply {
            if (isOtpMismatched) {
                // Clearing the flag here means later onPinClicked calls refresh the pin again.
                isOtpMismatched = false
                updatePinState()
            }
        }
    }
}
