/*
 * Handles a click on the email OTP screen, with behaviour chosen by the mode fixed at
 * construction. In mode 0 it hides the keyboard, reads the email field and validates it. An
 * invalid address turns the screen into its error state. A valid one sends an OTP request with
 * checkAvailability set: the request runs on an IO thread and its result goes to a
 * VerifyEmailObserver on the main thread. Any other mode only clears the fragment's email error.
 */
package com.alipay.iap.android.loglite.emailotp

import android.view.View
import androidx.core.content.ContextCompat
import com.alipay.iap.android.loglite.helpers.EditTextHelper
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.authentication.EmailOtpRequest
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity
import com.thoughtworks.ezlink.workflows.tfa.email.EmailOtpFragment
import com.thoughtworks.ezlink.workflows.tfa.email.EmailOtpPresenter
import com.thoughtworks.ezlink.workflows.tfa.email.VerifyEmailObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EmailOtpClickListener(
    val fragment: EmailOtpFragment,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> with(fragment) {
                // The keyboard is dismissed first, so it is hidden on both the error path and the
                // request path.
                UiUtils.hideSoftInput(requireContext(), edEmail)
                val contractPresenter = presenter!!
                val email = EditTextHelper.textOf(edEmail)
                // The presenter must be an EmailOtpPresenter; any other type throws a
                // ClassCastException here.
                val emailPresenter = contractPresenter as EmailOtpPresenter
                if (!StringUtils.isValidEmail(email)) {
                    // Invalid address: show the error state instead of requesting an OTP
                    val view = emailPresenter.view as EmailOtpFragment
                    (view.requireActivity() as TFAActivity).setThemeColor(true)
                    // The error colour covers the next button while the activity switches to its
                    // error theme.
                    view.btnNext!!.setBackgroundColor(
                        ContextCompat.getColor(view.requireContext(), R.color.tfa_button_error)
                    )
                    view.rctilEmail!!.setErrorState(true)
                    view.tvEmailError!!.visibility = View.VISIBLE
                } else {
                    // A null email gives a null request, and the line below then skips setting
                    // checkAvailability.
                    val request = if (email != null) EmailOtpRequest(email) else null
                    request?.checkAvailability = true
                    // The response is observed on the main thread so that VerifyEmailObserver can
                    // update views.
                    emailPresenter.dataSource.sendEmailOtp(request)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(VerifyEmailObserver(emailPresenter))
                }
            }
            else -> {
                fragment.resetEmailError()
            }
        }
    }
}
