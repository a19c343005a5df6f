/*
 * Handles the positive button of the OTP screen's two confirmation dialogs. Action 0 finishes the
 * host activity. Any other value hides the keyboard, clears the entered code and asks the
 * presenter for a new OTP.
 */
package com.thoughtworks.ezlink.workflows.otp

import com.thoughtworks.ezlink.utils.UiUtils
import android.content.DialogInterface
import com.thoughtworks.ezlink.workflows.main.profile.change_with_otp.ChangeMobileEmailOtpActivity

class OTPDialogClickListener(
    private val fragment: OTPFragment,
    private val actionId: Int
) : DialogInterface.OnClickListener {


    override fun onClick(dialog: DialogInterface, which: Int) {
        when (this.actionId) {
            0 -> {
                val listener = this.fragment.requireActivity() as OTPListener
                (listener as ChangeMobileEmailOtpActivity).finish()
            }
            else -> {
                UiUtils.hideSoftInput(this.fragment.context, this.fragment.passwordFrame)
                this.fragment.passwordFrame!!.clear()
                // Zeroing the start time makes startOtpTimer count a full 180 seconds again
                // instead of the time left.
                this.fragment.timerStartTime = 0L
                (this.fragment.presenter!! as OTPPresenter).sendOtp()
            }
        }

    }
}
