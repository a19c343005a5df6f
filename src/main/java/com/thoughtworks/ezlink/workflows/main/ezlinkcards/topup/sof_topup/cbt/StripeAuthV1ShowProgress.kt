/*
 * Subscribe hook for Stripe v1 authorisation that shows progress on the topup fragment, so the
 * presenter's view must be a BaseTopupFragment.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment

import io.reactivex.disposables.Disposable

internal class StripeAuthV1ShowProgress(private val presenter: CbtTopupPresenter) :
    (Disposable?) -> Unit {
    override fun invoke(t: Disposable?) {
        (presenter.view as BaseTopupFragment).showProgress()
    }
}
