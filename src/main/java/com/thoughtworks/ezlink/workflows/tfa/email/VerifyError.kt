/*
 * Handles a failed verification call. invoke hides the progress indicator, then treats a remote
 * error with code E441 as an OTP mismatch. In that case it flags the fragment, switches the TFA
 * activity's theme colour, marks the PIN field in error and returns. Any other error goes to
 * ErrorUtils with a type 1 callback, which calls showError here.
 */
package com.thoughtworks.ezlink.workflows.tfa.email

import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity

internal class VerifyError(private val presenter: EmailVerificationPresenter) : Function1<Throwable?, Unit> {

    companion object {
        fun showError(presenter: EmailVerificationPresenter, code: Int, message: String?) {
            val view = presenter.view as EmailVerificationFragment
            UiUtils.hideSoftInput(
                view.requireContext(),
                view.pfPin
            )
            view.showError(code, message)
        }
    }

    override fun invoke(error: Throwable?) {
        UiUtils.setProgressVisible((presenter.view as EmailVerificationFragment).requireActivity(), false)
        if (RemoteErrorUtils.isRemoteErrorWithCode("E441", error!!)) {
            val view = presenter.view as EmailVerificationFragment
            view.isOtpMismatched = true
            (view.requireActivity() as TFAActivity).setThemeColor(true)
            view.pfPin!!.showError(true)
            // Returning here keeps an E441 error out of the generic error path, so no error dialog
            // or message is shown for it.
            return
        }
        ErrorUtils.handleErrorWithCallbacks(
            error,
            EmailVerificationCallback(presenter, 1),
            false
        )
    }
}
