/*
 * Connects the TFA mobile verification fragment to its square pin input and theme: a single object
 * serves as the theme action and as the filled, change and click listeners. When every digit is
 * filled, the presenter's TFA request gets the user name, token, mobile number and OTP, and is
 * submitted on an IO thread. SubmitTfaObserver receives the result on the main thread. The
 * fragment's isOtpMismatched flag controls the error display and whether a tap or an edit resets
 * the TFA state.
 */
package com.alipay.iap.android.loglite.mobileverification

import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity
import com.thoughtworks.ezlink.workflows.tfa.mobile.MobileVerificationFragment
import com.thoughtworks.ezlink.workflows.tfa.mobile.MobileVerificationPresenter
import com.thoughtworks.ezlink.workflows.tfa.mobile.SubmitTfaObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MobileVerificationCallback(val fragment: MobileVerificationFragment) : Action2<Any?, Any?>,
    SquareInputFrame.OnFilledListener, SquareInputFrame.OnChangeListener, SquareInputFrame.OnClickedListener {
    override fun apply(t1: Any?, t2: Any?) {
        // t1 must be a non-null Boolean, or the cast throws; true switches the status bar and the
        // activity theme to the error color.
        val error = t1 as Boolean
        val enabledOnly = t2 as Boolean?
        UiUtils.setStatusBarColor(
            fragment.requireActivity(),
            ContextCompat.getColor(
                fragment.requireContext(),
                if (error) R.color.talritix_orange else R.color.talritix_blue
            )
        )
        (fragment.requireActivity() as TFAActivity).setThemeColor(error)
        // The pin shows an error only when the theme is in error and a mismatch is flagged; throws
        // if mobilePin is null.
        fragment.mobilePin!!.showError(error && fragment.isOtpMismatched)
    }

    override fun onPinClicked() {
        // A tap resets the state only when no mismatch is flagged; a flagged mismatch is cleared
        // by editing instead.
        if (!fragment.isOtpMismatched) {
            fragment.resetTfaState()
        }
    }

    override fun onOtpChanged(otp: String) {
        // Only the first change after a mismatch clears the flag and resets; with no mismatch,
        // typing leaves the state alone.
        if (fragment.isOtpMismatched) {
            fragment.isOtpMismatched = false
            fragment.resetTfaState()
        }
    }

    override fun onOtpFilled(otp: String) {
        val presenter = fragment.presenter!! as MobileVerificationPresenter
        // An empty OTP skips submission.
        if (!StringUtils.isEmpty(otp)) {
            val email = presenter.userName
            val request = presenter.tfaRequest
            // The presenter's user name goes into the request's email field, and its token goes
            // into verificationCode.
            request.email = email
            request.verificationCode = presenter.token
            request.mobile = presenter.mobileNumber
            request.otp = otp
            // Each fill starts a new subscription; the network work runs on the IO scheduler and
            // SubmitTfaObserver is called on the main thread.
            presenter.dataSource.submitTfa(request).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(SubmitTfaObserver(presenter))
        }
    }
}
