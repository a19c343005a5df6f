/*
 * PaylahCheckoutSingleObserver subscribes this observer to the checkout request. It shows progress
 * and adds the subscription to the presenter's disposables. When the request ends it hides
 * progress and then opens PayLah with the response or hands the error to the view.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.payment.PaylahCheckoutResponse
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import io.reactivex.disposables.Disposable

class PaylahCheckoutResultObserver(private val presenter: AbtTopupPresenter) : BaseSingleObserver<PaylahCheckoutResponse>() {
    override fun onSubscribe(d: Disposable) {
        (presenter.view as BaseTopupFragment).showProgress()
        presenter.disposables.add(d)
    }

    override fun onSuccess(response: PaylahCheckoutResponse) {
        (presenter.view as BaseTopupFragment).hideProgress()
        (presenter.view as BaseTopupFragment).openPaylah(response)
        // Reset on both outcomes, so check_out_started never stays true after a finished request.
        presenter.check_out_started = false
    }

    override fun handleError(e: Throwable) {
        (presenter.view as BaseTopupFragment).hideProgress()
        (presenter.view as BaseTopupFragment).handleError(e)
        presenter.check_out_started = false
    }
}
