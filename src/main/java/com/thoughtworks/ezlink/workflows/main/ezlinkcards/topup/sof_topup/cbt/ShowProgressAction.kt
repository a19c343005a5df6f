/*
 * Shows the top-up fragment's progress indicator when a subscription starts, ignoring the
 * disposable it receives, which may be null.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import io.reactivex.disposables.Disposable

class ShowProgressAction(private val presenter: CbtTopupPresenter) : Function1<Disposable?, Unit> {
    override fun invoke(disposable: Disposable?) {
        (presenter.view as BaseTopupFragment).showProgress()
    }
}
