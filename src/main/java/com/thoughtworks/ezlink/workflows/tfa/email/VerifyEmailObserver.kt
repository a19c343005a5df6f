/*
 * Observes the email check request of the email step and drives EmailOtpFragment from the result.
 * Every callback casts presenter.view to EmailOtpFragment, so it works only with that view.
 * onSubscribe shows progress and adds the subscription to the presenter's disposables, which the
 * fragment clears in onDestroyView. onSuccess stores the typed email on TFAActivity and advances,
 * while handleError switches the step to its error look.
 */
package com.thoughtworks.ezlink.workflows.tfa.email

import androidx.core.content.ContextCompat
import com.alipay.iap.android.loglite.helpers.EditTextHelper
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.tfa.TFAActivity

import io.reactivex.disposables.Disposable

class VerifyEmailObserver(private val presenter: EmailOtpPresenter) : BaseSingleObserver<Any>() {

    override fun onSubscribe(d: Disposable) {
        UiUtils.setProgressVisible((presenter.view as EmailOtpFragment).requireActivity(), true)
        // Registering here lets presenter.dispose() cancel a request still in flight when the view
        // is destroyed.
        presenter.disposables.add(d)
    }

    override fun onSuccess(response: Any) {
        // Store the verified email and move on to the next step
        UiUtils.setProgressVisible((presenter.view as EmailOtpFragment).requireActivity(), false)
        (presenter.view as EmailOtpFragment).apply {
            (requireActivity() as TFAActivity).apply {
                // The email must be stored before showCurrentStep, because
                // EmailVerificationFragment.onCreateView reads TFAActivity.email.
                email = EditTextHelper.textOf(edEmail)
                showCurrentStep()
            }
        }
    }

    override fun handleError(error: Throwable) {
        UiUtils.setProgressVisible((presenter.view as EmailOtpFragment).requireActivity(), false)
        // Errors show in the error theme, with Next in the error colour.
        ErrorUtils.handleErrorWithCallbacks(error, Action2<Int, String?> { code, message ->
            val fragment = presenter.view as EmailOtpFragment
            (fragment.requireActivity() as TFAActivity).setThemeColor(true)
            // Pairs with resetEmailError, which puts back dark_blue and the normal theme.
            fragment.btnNext!!.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.tfa_button_error))
            // The form error gets the code and message that ErrorUtils extracts from the failure.
            fragment.showFormError(code, message)
        }, false)
    }
}
