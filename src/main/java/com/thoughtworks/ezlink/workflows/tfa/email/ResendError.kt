/*
 * Handles a failed resend call. invoke hides the progress indicator and passes the error to
 * ErrorUtils with a type 0 EmailVerificationCallback. That callback's apply comes back to
 * showError here, which hides the keyboard from the PIN field before the fragment shows the code
 * and message.
 */
package com.thoughtworks.ezlink.workflows.tfa.email

import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils

internal class ResendError(private val presenter: EmailVerificationPresenter) : Function1<Throwable?, Unit> {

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
        ErrorUtils.handleErrorWithCallbacks(
            error!!,
            EmailVerificationCallback(presenter, 0),
            false
        )
    }
}
