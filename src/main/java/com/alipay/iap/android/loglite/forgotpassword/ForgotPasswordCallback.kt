/*
 * Connects the forgot-password OTP fragment to its pin input, theme and network call. A single
 * object acts as the two-argument theme action, as the square input frame's filled, change and
 * click listeners, and as the HTML link handler. When the OTP is filled, it is copied into the
 * presenter's verification request and sent through the data source on an IO thread, and
 * VerifyOtpObserver handles the result. The fragment's isOtpMismatched flag is shared state: the
 * theme action shows the pin error only while the flag is set, and editing the OTP clears it.
 */
package com.alipay.iap.android.loglite.forgotpassword

import android.content.Intent
import android.net.Uri
import androidx.core.content.ContextCompat
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.views.SquareInputFrame
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.forgotpassword.ForgotPasswordActivity
import com.thoughtworks.ezlink.workflows.forgotpassword.otp_verify.ForgetPasswordOtpVerifyFragment
import com.thoughtworks.ezlink.workflows.forgotpassword.otp_verify.ForgetPasswordOtpVerifyPresenter
import com.thoughtworks.ezlink.workflows.forgotpassword.otp_verify.VerifyOtpObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForgotPasswordCallback(val fragment: ForgetPasswordOtpVerifyFragment) : Action2<Any?, Any?>,
    SquareInputFrame.OnFilledListener, SquareInputFrame.OnChangeListener, SquareInputFrame.OnClickedListener,
    UiUtils.HtmlLinkClickListener {

    override fun apply(t1: Any?, t2: Any?) {
        // The first argument must be a non-null Boolean, or the cast throws; true selects the
        // orange status bar and the error step theme.
        val error = t1 as Boolean
        val enabledOnly = t2 as Boolean?
        UiUtils.setStatusBarColor(
            fragment.requireActivity(),
            ContextCompat.getColor(
                fragment.requireContext(),
                if (error) R.color.talritix_orange else R.color.talritix_blue
            )
        )
        (fragment.requireActivity() as ForgotPasswordActivity).applyStepTheme(error)
        // The pin frame shows an error only when the error theme is on and a mismatch is flagged,
        // so error=true with isOtpMismatched=false leaves the frame plain; throws if mobilePin is
        // null.
        fragment.mobilePin!!.showError(error && fragment.isOtpMismatched)
    }

    override fun onPinClicked() {
        // A tap clears form errors only when no mismatch is pending, so a mismatch error stays
        // visible until the OTP text changes.
        if (!fragment.isOtpMismatched) {
            fragment.clearFormErrors()
        }
    }

    override fun onOtpChanged(otp: String) {
        // Only the first edit after a mismatch resets the flag and clears errors; later edits do
        // nothing here.
        if (fragment.isOtpMismatched) {
            fragment.isOtpMismatched = false
            fragment.clearFormErrors()
        }
    }

    override fun onOtpFilled(otp: String) {
        val presenter = fragment.presenter!! as ForgetPasswordOtpVerifyPresenter
        // An empty OTP sends no request.
        if (!StringUtils.isEmpty(otp)) {
            val mobile = presenter.mobile
            val request = presenter.verificationRequest
            // The presenter's request object is changed in place, so it carries the latest mobile
            // number and OTP when sent.
            request.mobile = mobile
            request.otp = otp
            // VerifyOtpObserver receives the result on the Android main thread.
            presenter.dataSource.verifyMobile(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(VerifyOtpObserver(presenter))
        }
    }

    override fun onLinkClick(url: String) {
        // The url is parsed unchanged and handed to ACTION_DIAL, which opens the dialer with the
        // number but does not place the call.
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse(url)
        fragment.startActivity(intent)
    }
}
