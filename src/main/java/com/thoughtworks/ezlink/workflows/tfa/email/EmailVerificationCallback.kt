/*
 * Routes the results of resend and verify calls back to the email verification screen. accept
 * hides the progress indicator and restarts the resend countdown. apply casts the raw code and
 * message and passes them to the resend or verify error display that type selects.
 */
package com.thoughtworks.ezlink.workflows.tfa.email

import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.UiUtils
import io.reactivex.functions.Consumer

// type 0 reports resend errors, any other value reports verification errors
class EmailVerificationCallback(
    private val presenter: EmailVerificationPresenter,
    private val type: Int
) : Action2<Any?, Any?>, Consumer<Any?> {
    override fun accept(t: Any?) {
        UiUtils.setProgressVisible((presenter.view as EmailVerificationFragment).requireActivity(), false)
        presenter.startCountDownResend()
    }

    override fun apply(rawCode: Any?, rawMessage: Any?) {
        // The cast throws if the code is null or not an Int. The message may be null.
        val code = rawCode as Int
        val message = rawMessage as String?
        when (type) {
            0 -> ResendError.showError(presenter, code, message)
            else -> VerifyError.showError(presenter, code, message)
        }
    }
}
