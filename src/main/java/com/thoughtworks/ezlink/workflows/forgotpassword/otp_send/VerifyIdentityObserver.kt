/*
 * Handles the result of the identity check started by the next button. onSubscribe shows progress
 * and registers the subscription with the presenter, so that leaving the screen disposes it.
 * onSuccess stores any returned contact id as the account's client id, hides progress, copies the
 * entered email and mobile into the activity, and opens the code-verification fragment.
 * handleError hides progress and passes the error on with a callback built from the presenter.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.otp_send

import android.os.Bundle
import com.alipay.iap.android.loglite.ewallet.b
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.authentication.VerifyIdentityResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.forgotpassword.ForgotPasswordActivity
import com.thoughtworks.ezlink.workflows.forgotpassword.otp_verify.ForgetPasswordOtpVerifyFragment
import io.reactivex.disposables.Disposable

class VerifyIdentityObserver(private val presenter: ForgetPasswordOtpSendPresenter) :
        BaseSingleObserver<VerifyIdentityResponse>() {

    override fun onSuccess(response: VerifyIdentityResponse) {
        val contactId = response.contactId
        // A missing contactId only skips saving the account; the flow still moves to the next
        // step.
        if (contactId != null) {
            val accountUtil = presenter.accountUtil
            val userEntity = accountUtil.buildUserEntity()
            userEntity.clientId = contactId
            accountUtil.saveAccount(userEntity, false)
        }
        UiUtils.setProgressVisible((presenter.view as ForgetPasswordOtpSendFragment).requireActivity(), false)
        with(presenter.view as ForgetPasswordOtpSendFragment) {
            with(requireActivity() as ForgotPasswordActivity) {
                // The values are read from the fields when the response arrives, not when next was
                // pressed.
                email = editEmail!!.text!!.toString()
                mobile = editMobile!!.text!!.toString()
                // Setting step 1 makes back in the activity return to the first step.
                currentStep = 1
                fpProgress!!.setImageResource(R.drawable.ic_progress_2_of_3)
                val mobileForOtp: String = mobile!!
                val bundle = Bundle()
                // The next step receives the mobile number under the EXTRA_MOBILE argument key.
                bundle.putString("EXTRA_MOBILE", mobileForOtp)
                val verifyFragment = ForgetPasswordOtpVerifyFragment()
                verifyFragment.arguments = bundle
                UiUtils.replaceFragmentWithAnimation(
                    supportFragmentManager,
                    verifyFragment,
                    ForgetPasswordOtpVerifyFragment::class.java.simpleName,
                    R.animator.slide_in_from_right_in_400_milliseconds,
                    R.animator.slide_out_to_left_in_400_milliseconds,
                    R.animator.slide_in_from_left_in_400_milliseconds,
                    R.animator.slide_out_to_right_in_400_milliseconds)
            }
        }
    }

    override fun onSubscribe(d: Disposable) {
        val fragment = presenter.view as ForgetPasswordOtpSendFragment
        UiUtils.setProgressVisible(fragment.requireActivity(), true)
        presenter.disposables.add(d)
    }

    override fun handleError(e: Throwable) {
        val fragment = presenter.view as ForgetPasswordOtpSendFragment
        UiUtils.setProgressVisible(fragment.requireActivity(), false)
        ErrorUtils.handleErrorWithCallbacks(e, b(presenter, 21), false)
    }
}
