/*
 * Handles the result of an OTP verification request, reaching the fragment and host activity
 * through the presenter. A successful response moves the flow to ForgetPasswordSubmitFragment and
 * hands over the returned verification code. An E442 error marks the PIN as mismatched, and any
 * other error goes to the shared error handler.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.otp_verify

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alipay.iap.android.loglite.forgotpassword.ForgotPasswordPinResultAction
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.authentication.MobileVerificationResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.forgotpassword.ForgotPasswordActivity
import com.thoughtworks.ezlink.workflows.forgotpassword.submit.ForgetPasswordSubmitFragment
import io.reactivex.disposables.Disposable

class  VerifyOtpObserver(private val presenter: ForgetPasswordOtpVerifyPresenter)
    : BaseSingleObserver<MobileVerificationResponse>() {

    override fun onSubscribe(d: Disposable) {
        // Adding to the presenter's disposables lets the fragment's onDestroyView cancel the
        // request.
        presenter.disposables.add(d)
        UiUtils.setProgressVisible(
            (presenter.view as ForgetPasswordOtpVerifyFragment).requireActivity(), true)
    }

    override fun onSuccess(response: MobileVerificationResponse) {
        UiUtils.setProgressVisible((presenter.view as ForgetPasswordOtpVerifyFragment)
            .requireActivity(), false)
        // The countdown is not needed once the OTP has been accepted.
        presenter.cancelCountdownTimer()
        val verificationCode = response.verificationCode
        val ftView = presenter.view as ForgetPasswordOtpVerifyFragment
        UiUtils.hideSoftInput(ftView.requireContext(), ftView.mobilePin)
        val activity = ftView.requireActivity() as ForgotPasswordActivity
        // Step 2 is paired with the 3-of-3 progress image.
        activity.currentStep = 2
        activity.fpProgress!!.setImageResource(R.drawable.ic_progress_3_of_3)
        val fragment: Fragment = ForgetPasswordSubmitFragment().also {
            it.arguments = Bundle().apply {
                putString("arg_verification_code", verificationCode)
            }
        }
        // Replaces the current fragment under the tag ForgotPasswordFragment, using the four slide
        // animators for entering, exiting and the back-stack pops.
        UiUtils.replaceFragmentWithAnimation(
            activity.supportFragmentManager,
            fragment, "ForgotPasswordFragment",
            R.animator.slide_in_from_right_in_400_milliseconds,
            R.animator.slide_out_to_left_in_400_milliseconds,
            R.animator.slide_in_from_left_in_400_milliseconds,
            R.animator.slide_out_to_right_in_400_milliseconds
        )
    }

    override fun handleError(e: Throwable) {
        UiUtils.setProgressVisible((presenter.view as ForgetPasswordOtpVerifyFragment)
            .requireActivity(), false)
        // E442: the entered OTP does not match
        if (RemoteErrorUtils.isRemoteErrorWithCode("E442", e)) {
            (presenter.view as ForgetPasswordOtpVerifyFragment).run {
                // Kept in Icepick state alongside the error theme and the PIN frame's error
                // display; clearFormErrors reverts the theme when a resend starts.
                isOtpMismatched = true
                (requireActivity() as ForgotPasswordActivity).applyStepTheme(true)
                mobilePin!!.showError(true)
            }
        } else {
            // Uses action code 1 here, while the fragment's resend path passes 0.
            ErrorUtils.handleErrorWithCallbacks(e,
                ForgotPasswordPinResultAction(presenter, 1), false)
        }
    }
}
