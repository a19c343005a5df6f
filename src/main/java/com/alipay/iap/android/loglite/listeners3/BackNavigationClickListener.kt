/*
 * Routes one click to whichever screen [target] is, with branch choosing the case. Each case first
 * casts target to the type that case expects, so a mismatched target and branch pair throws
 * ClassCastException. The cases include finishing an activity with a result, going back, notifying
 * a parent fragment before a selector is dismissed, submitting, and resetting OTP or mobile input
 * before the presenter refreshes a button.
 */
package com.alipay.iap.android.loglite.listeners3

import android.view.View
import com.thoughtworks.ezlink.workflows.main.kyc.KycActivity
import com.thoughtworks.ezlink.workflows.main.kyc.KycResultActivity
import com.thoughtworks.ezlink.workflows.main.kyc.introduction.KycIntroFragment
import com.thoughtworks.ezlink.workflows.main.kyc.v2.KycIntroFragmentV2
import com.thoughtworks.ezlink.workflows.main.kyc.webview.KycWebViewFragment
import com.thoughtworks.ezlink.workflows.main.profile.paymentpreference.PaymentActivity
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofSelectorFragment
import com.thoughtworks.ezlink.workflows.main.sof.dda.detail.SofDdaDetailActivity
import com.thoughtworks.ezlink.workflows.otp.OTPFragment
import com.thoughtworks.ezlink.workflows.otp_nric.OTPNricFragment
import com.thoughtworks.ezlink.workflows.register_nric.mobile.MobileFragment
import com.thoughtworks.ezlink.workflows.register_nric.mobile.MobilePresenter
import com.thoughtworks.ezlink.workflows.register_v2.mobile.MobileAuthenticationFragment
import com.thoughtworks.ezlink.workflows.tfa.mobile.MobileOtpFragment
import com.thoughtworks.ezlink.workflows.tfa.mobile.MobileOtpPresenter
import com.thoughtworks.ezlink.workflows.webview.WebViewFragment

/** Click handlers of several screens; [branch] selects the screen that [target] belongs to. */
class BackNavigationClickListener(val target: Any, val branch: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        // There is no case for branch 4, so 4 and every value above 12 fall into else and need a
        // WebViewFragment target.
        when (branch) {
            0 -> {
                target as KycResultActivity
                // The activity's result is set to code 10 before finish, so the caller receives 10
                // rather than the default result.
                target.setResult(10)
                target.finish()
            }
            1 -> {
                target as KycIntroFragment
                // The !! throws NullPointerException when the fragment is no longer attached to an
                // activity.
                target.activity!!.finish()
            }
            2 -> {
                target as KycIntroFragmentV2
                (target.activity as KycActivity).proceedToVerification()
            }
            3 -> {
                target as KycWebViewFragment
                target.requireActivity().onBackPressed()
            }
            5 -> {
                target as PaymentActivity
                target.onBackPressed()
            }
            6 -> {
                target as SofSelectorFragment
                // The parent is notified only when it implements SofSelectorFragment.Callback; any
                // other parent, or none, is skipped.
                val parent = target.parentFragment
                if (parent is SofSelectorFragment.Callback) {
                    parent.onSelectorClosed()
                }
                // Dismissing after the callback lets the parent react while the selector still
                // exists; the state-loss variant does not throw if the host state is already
                // saved.
                target.dismissAllowingStateLoss()
            }
            7 -> {
                target as SofDdaDetailActivity
                target.onBackPressed()
            }
            8 -> {
                target as OTPFragment
                // Input is cleared only after an error; focus is requested in either case, and the
                // !! throws if passwordFrame is null.
                if (target.viewModel.hasError()) {
                    target.passwordFrame!!.clearInput()
                }
                target.hideKeyboard()
                target.passwordFrame!!.requestInputFocus()
            }
            9 -> {
                target as OTPNricFragment
                if (target.viewModel.hasError()) {
                    // Unlike branch 8, the safe calls make this case a no-op for input when
                    // passwordFrame is null.
                    target.passwordFrame?.clearInput()
                }
                target.hideKeyboard()
                target.passwordFrame?.requestInputFocus()
            }
            10 -> {
                target as MobileFragment
                // Clearing the error comes before the presenter recomputes the next button state.
                target.textInputLayoutMobile!!.error = null
                target.hideKeyboard()
                (target.presenter!! as MobilePresenter).updateNextButtonState()
            }
            11 -> {
                target as MobileAuthenticationFragment
                target.viewModel.submit()
            }
            12 -> {
                target as MobileOtpFragment
                target.resetMobileInputState()
                (target.presenter!! as MobileOtpPresenter).updateNextButton()
            }
            else -> {
                target as WebViewFragment
                // Safe call: nothing happens when the fragment is detached.
                target.activity?.onBackPressed()
            }
        }
    }
}
