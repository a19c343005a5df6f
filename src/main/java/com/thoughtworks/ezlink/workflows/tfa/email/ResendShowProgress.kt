/*
 * Turns on the progress indicator of the fragment's activity and ignores the disposable it
 * receives; ResendError and EmailVerificationCallback.accept turn it off.
 */
package com.thoughtworks.ezlink.workflows.tfa.email

import com.thoughtworks.ezlink.utils.UiUtils
import io.reactivex.disposables.Disposable

internal class ResendShowProgress(private val presenter: EmailVerificationPresenter) : Function1<Disposable?, Unit> {
    override fun invoke(disposable: Disposable?) {
        UiUtils.setProgressVisible((presenter.view as EmailVerificationFragment).requireActivity(), true)
    }
}
