/*
 * Subscription hook that casts the presenter's view to BaseTopupFragment and shows its progress
 * indicator; the Disposable argument is ignored.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import io.reactivex.disposables.Disposable

internal class AbtTopupPresenterHandleStripeAuthResultV0Subscribe4(private val presenter: AbtTopupPresenter) : Function1<Disposable?, Unit> {
    override fun invoke(disposable: Disposable?) {
        (presenter.view as BaseTopupFragment).showProgress()
    }
}
