/*
 * Serves the TFA mobile OTP fragment as both a no-argument reset action and a two-argument theme
 * action. The reset clears the TFA state, then the presenter recomputes the next button. The theme
 * action recolors the status bar, the next button and the activity, then either dims the button or
 * lets the presenter decide.
 */
package com.alipay.iap.android.loglite.mobileverification

import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity
import com.thoughtworks.ezlink.workflows.tfa.mobile.MobileOtpFragment
import com.thoughtworks.ezlink.workflows.tfa.mobile.MobileOtpPresenter

class MobileOtpCallback(val fragment: MobileOtpFragment) : Action0, Action2<Any?, Any?> {
    override fun apply() {
        fragment.resetTfaState()
        (fragment.presenter!! as MobileOtpPresenter).updateNextButton()
    }

    override fun apply(t1: Any?, t2: Any?) {
        // t1 must be a non-null Boolean, or the cast throws; true selects orange for both the
        // status bar and the button.
        val enable = t1 as Boolean
        val isError = t2 as Boolean?
        UiUtils.setStatusBarColor(
            fragment.requireActivity(),
            ContextCompat.getColor(
                fragment.requireContext(),
                if (enable) R.color.talritix_orange else R.color.talritix_blue
            )
        )
        // The button's normal color is dark_blue, not the status bar's blue; throws if btnNext is
        // null.
        fragment.btnNext!!.setBackgroundColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                if (enable) R.color.talritix_orange else R.color.dark_blue
            )
        )
        (fragment.requireActivity() as TFAActivity).setThemeColor(enable)
        // In the orange state the button is always dimmed; otherwise the presenter decides, so
        // enable=false never forces the button on here.
        if (enable) {
            UiUtils.setEnabledAlpha(fragment.btnNext, false)
        } else {
            (fragment.presenter!! as MobileOtpPresenter).updateNextButton()
        }
    }
}
