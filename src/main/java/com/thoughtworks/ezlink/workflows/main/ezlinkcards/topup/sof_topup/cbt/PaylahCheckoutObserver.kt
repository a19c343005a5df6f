/*
 * Receives the result of the Paylah checkout chain and drives the top-up screen. It shows progress
 * when subscribed, opens Paylah on success, and sends failures either to the presenter or to
 * generic error handling. The presenter's view is cast to BaseTopupFragment in every method.
 * paymentInProgress is cleared when Paylah opens and when an error reaches the generic handler.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.payment.PaylahCheckoutResponse
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.ErrorCallback
import com.thoughtworks.ezlink.workflows.main.stripe.StripeErrorMessageHelper
import io.reactivex.disposables.Disposable

class PaylahCheckoutObserver(private val presenter: CbtTopupPresenter) : BaseSingleObserver<PaylahCheckoutResponse>() {

    override fun onSubscribe(d: Disposable) {
        (presenter.view as BaseTopupFragment).showProgress()
        // Adding the subscription to the presenter's disposables lets the presenter dispose it
        // along with its other work.
        presenter.disposables.add(d)
    }

    override fun onSuccess(response: PaylahCheckoutResponse) {
        // The Stripe error message state is reset before the screen moves on to Paylah.
        StripeErrorMessageHelper.reset()
        (presenter.view as BaseTopupFragment).hideProgress()
        (presenter.view as BaseTopupFragment).openPaylah(response)
        presenter.paymentInProgress = false
    }

    /**
     * A RemoteException that the presenter reports as handled returns early, and this method does
     * not reset paymentInProgress on that path. Every other error goes to ErrorUtils with an
     * ErrorCallback bound to the same fragment.
     */
    public override fun handleError(e: Throwable) {
        (presenter.view as BaseTopupFragment).hideProgress()
        if (e is RemoteException) {
            val handle = presenter.handleTopUpError(e)
            if (handle) {
                return
            }
        }

        val topUpFragment = presenter.view as BaseTopupFragment
        ErrorUtils.handleErrorWithCallbacks(
            e, ErrorCallback(topUpFragment, 1), true
        )
        presenter.paymentInProgress = false
    }
}
