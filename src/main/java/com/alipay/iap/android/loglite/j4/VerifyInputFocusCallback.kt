/*
 * Two callbacks for the forgot-password OTP fragment. The no-argument apply runs the same
 * input-changed and next-button refresh for every mode. The two-argument apply takes a Boolean
 * theme flag and uses it to pick the next button's colour and the activity's step theme.
 */
package com.alipay.iap.android.loglite.j4

import androidx.core.content.ContextCompat

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.forgotpassword.ForgotPasswordActivity
import com.thoughtworks.ezlink.workflows.forgotpassword.otp_send.ForgetPasswordOtpSendFragment
import com.thoughtworks.ezlink.workflows.forgotpassword.otp_send.ForgetPasswordOtpSendPresenter

class VerifyInputFocusCallback(val fragment: ForgetPasswordOtpSendFragment, val mode: Int) : Action2<Any?, Any?>, Action0 {
    /**
     * Mode 1 and every other mode run identical steps, so mode does not change the outcome here.
     */
    override fun apply() {
        when (mode) {
            1 -> {
                fragment.apply {
                    onInputChanged()
                    (presenter!! as ForgetPasswordOtpSendPresenter).updateNextButton()
                }
            }
            else -> {
                fragment.apply {
                    onInputChanged()
                    (presenter!! as ForgetPasswordOtpSendPresenter).updateNextButton()
                }
            }
        }
    }

    /**
     * o1 must be a non-null Boolean, or the cast throws; true selects talritix_orange, false
     * selects dark_blue.
     */
    override fun apply(o1: Any?, o2: Any?) {
        val theme = o1 as Boolean
        val defaultModel = o2 as Boolean?
        fragment.apply {
            // btnNext must be non-null, and the fragment must be attached for requireContext and
            // requireActivity to succeed.
            btnNext!!.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (theme) R.color.talritix_orange else R.color.dark_blue
                )
            )
            (requireActivity() as ForgotPasswordActivity).applyStepTheme(theme)
            // With theme true the button is dimmed as disabled without asking the presenter; with
            // false, updateNextButton sets its state from the current input.
            if (theme) {
                UiUtils.setEnabledAlpha(btnNext, false)
            } else {
                (presenter!! as ForgetPasswordOtpSendPresenter).updateNextButton()
            }
        }

    }

}
