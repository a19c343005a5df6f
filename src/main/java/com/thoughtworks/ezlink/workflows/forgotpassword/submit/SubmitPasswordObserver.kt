/*
 * Reacts to the reset-password call. On subscribe it marks the presenter as submitting and shows
 * progress; on either outcome it clears the flag and hides progress. A success opens the success
 * dialog with a TickAnimationObserver attached, and an error goes to ErrorUtils. The disposable is
 * added to the presenter's disposables, so onDestroy cancels a pending call.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.submit

import com.alipay.iap.android.loglite.callbacks.DismissHandler
import com.alipay.iap.android.loglite.ewallet.b
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class SubmitPasswordObserver(
    private val presenter: ForgetPasswordSubmitPresenter
) : SingleObserver<Any> {

    override fun onSubscribe(d: Disposable) {
        presenter.submitting = true
        presenter.disposables.add(d)
        UiUtils.setProgressVisible((presenter.view as ForgetPasswordSubmitFragment).requireActivity(), true)
    }

    override fun onSuccess(value: Any) {
        presenter.submitting = false

        val fragment= presenter.view as ForgetPasswordSubmitFragment
        UiUtils.setProgressVisible(fragment.requireActivity(), false)
        // The dialog uses the child fragment manager, so it is shown only while the fragment is
        // added.
        if (fragment.isAdded) {
            val successDialog = UiUtils.showSuccessDialog(fragment.childFragmentManager, DismissHandler(fragment, 0))
            successDialog.lifecycle.addObserver(TickAnimationObserver(fragment, successDialog))
        }
    }

    override fun onError(e: Throwable) {
        presenter.submitting = false
        UiUtils.setProgressVisible((presenter.view as ForgetPasswordSubmitFragment).requireActivity(), false)
        ErrorUtils.handleErrorWithCallbacks(e, b(presenter, 22), true)
    }
}
