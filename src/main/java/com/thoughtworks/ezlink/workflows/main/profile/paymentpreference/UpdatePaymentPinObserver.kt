/*
 * Observes a LockedResult request for PaymentPreferencePresenter, showing the activity's progress
 * indicator from subscription until success or error. A locked result opens the fragment's locked
 * dialog. Otherwise the fragment's PIN dialog is created if needed and shown, and its input
 * reaches enterPinCode through onPinEntered. Errors go to ErrorUtils.
 */
package com.thoughtworks.ezlink.workflows.main.profile.paymentpreference

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.LockedResult
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.InputPinCodeDialog
import io.reactivex.disposables.Disposable

class UpdatePaymentPinObserver(
    presenter: PaymentPreferencePresenter
) : BaseSingleObserver<LockedResult>() {
    private val presenter: PaymentPreferencePresenter = presenter

    override fun handleError(e: Throwable) {
        UiUtils.setProgressVisible(
            (presenter.view as PaymentPreferenceFragment).activity,
            false
        )
        ErrorUtils.handleErrorWithCallbacks(e, com.alipay.iap.android.loglite.j7.PaymentPreferenceErrorCallback(presenter, 1), true)
    }

    override fun onSubscribe(disposable: Disposable) {
        // Added to the presenter's composite, so the fragment's onDestroyView cancels this request
        // too.
        presenter.disposables.add(disposable)
        UiUtils.setProgressVisible(
            (presenter.view as PaymentPreferenceFragment).activity,
            true
        )
    }

    override fun onSuccess(lockedResult: LockedResult) {
        UiUtils.setProgressVisible(
            (presenter.view as PaymentPreferenceFragment).activity,
            false
        )
        if (lockedResult.isLockd) {
            (presenter.view as PaymentPreferenceFragment).showPinLockedDialog()
        } else {
            val fragment = presenter.view as PaymentPreferenceFragment
            // Reusing an existing dialog keeps repeated results from stacking several PIN dialogs.
            if (fragment.pinDialog == null) {
                fragment.pinDialog =
                    InputPinCodeDialog(
                        fragment.requireContext(),
                        fragment
                    )
            }
            fragment.pinDialog?.show()
        }
    }
}
