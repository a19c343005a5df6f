/*
 * Reacts to callbacks on the mobile-number step of registration. The no-argument apply() either
 * clears the field error and moves to OTP, or asks the presenter to validate, depending on type.
 * The two-argument apply() recolours the screen from a flag. Both paths use non-null assertions on
 * the fragment's views, context and presenter, so they must only run while those are set, or they
 * throw.
 */
package com.alipay.iap.android.loglite.actions

import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.register_nric.mobile.MobileFragment
import com.thoughtworks.ezlink.workflows.register_nric.mobile.MobilePresenter

class MobileFragmentAction(
    @JvmField val fragment: MobileFragment,
    // Selects which action runs in execute()
    @JvmField val type: Int
) : Action2<Boolean, Boolean>, Action0 {

    override fun apply() {
        when (type) {
            1 -> {
                // Clears any earlier validation message before moving on to the OTP step, then
                // lets the presenter recompute the Next button state.
                fragment.textInputLayoutMobile!!.error = null
                fragment.navigateToOtp()
                (fragment.presenter!! as MobilePresenter).updateNextButtonState()
                return
            }
            else -> {
                (fragment.presenter!! as MobilePresenter).validateMobileNumber()
                return
            }
        }
    }

    /**
     * The second argument is ignored; only the first flag decides colours and button state.
     */
    override fun apply(booleanValue: Boolean, other: Boolean) {
        // Orange theme while the flag is set, blue otherwise
        fragment.toolbar!!.setBackgroundColor(ContextCompat.getColor(fragment.context!!, if (booleanValue) R.color.talritix_orange else R.color.talritix_blue))
        fragment.contentLayout!!.setBackgroundColor(ContextCompat.getColor(fragment.context!!, if (booleanValue) R.color.talritix_orange else R.color.talritix_blue))
        fragment.scrollView!!.setBackgroundColor(ContextCompat.getColor(fragment.context!!, if (booleanValue) R.color.talritix_orange else R.color.talritix_blue))
        fragment.mainLayout!!.setBackgroundColor(ContextCompat.getColor(fragment.context!!, if (booleanValue) R.color.talritix_orange else R.color.talritix_blue))
        // When the flag is off, the Next button gets dark blue rather than the blue used by the
        // other views.
        fragment.btnNext!!.setBackgroundColor(ContextCompat.getColor(fragment.context!!, if (booleanValue) R.color.talritix_orange else R.color.dark_blue))
        UiUtils.setStatusBarColor(fragment.activity, ContextCompat.getColor(fragment.context!!, if (booleanValue) R.color.talritix_orange else R.color.talritix_blue))
        // With the flag on, the button is dimmed as disabled; with it off, the presenter decides
        // again whether it is enabled.
        if (booleanValue) {
            UiUtils.setEnabledAlpha(fragment.btnNext, false)
        } else {
            (fragment.presenter!! as MobilePresenter).updateNextButtonState()
        }
    }
}
