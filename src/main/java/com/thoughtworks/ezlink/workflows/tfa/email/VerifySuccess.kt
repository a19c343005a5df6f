/*
 * Completes email verification. invoke hides the progress indicator, then copies the fragment's
 * OTP and the response's verification code onto TFAActivity. Finally it asks the activity to show
 * its current step.
 */
package com.thoughtworks.ezlink.workflows.tfa.email

import com.thoughtworks.ezlink.models.authentication.EmailVerificationResponse
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity

internal class VerifySuccess(private val presenter: EmailVerificationPresenter) : Function1<EmailVerificationResponse, Unit> {
    override fun invoke(emailVerificationResponse: EmailVerificationResponse) {
        UiUtils.setProgressVisible((presenter.view as EmailVerificationFragment).requireActivity(), false)
        // The verification code may be null, and it is stored without a check.
        val verificationCode: String? = emailVerificationResponse.verificationCode
        val fragment = presenter.view as EmailVerificationFragment
        val activity = fragment.requireActivity() as TFAActivity
        // Both values are stored on the activity before showCurrentStep, so the next step can read
        // them.
        activity.tfaEmailOtp = fragment.otp
        activity.tfaEmailVerificationCode = verificationCode
        activity.showCurrentStep()
    }
}
