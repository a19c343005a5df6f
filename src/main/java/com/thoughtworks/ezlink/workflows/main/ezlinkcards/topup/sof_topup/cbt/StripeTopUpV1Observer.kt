/*
 * Observes a top-up Single for CbtTopupPresenter and drives the top-up fragment's progress
 * indicator and result display. Subscribing registers the disposable with the presenter and shows
 * progress; success and failure both hide progress first. On success, StripeErrorMessageHelper is
 * reset and the presenter card's balance is shown. Failures are routed by exception type. Every
 * view call casts presenter.view to BaseTopupFragment, so the view must be one or the cast throws.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.stripe.android.exception.StripeException
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.SyncStatusResponse
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import com.thoughtworks.ezlink.workflows.main.stripe.StripeErrorMessageHelper

import io.reactivex.disposables.Disposable

class StripeTopUpV1Observer(val presenter: CbtTopupPresenter) : BaseSingleObserver<Any>() {
    override fun onSubscribe(d: Disposable) {
        presenter.disposables.add(d)
        (presenter.view as BaseTopupFragment).showProgress()
    }

    override fun onSuccess(result: Any) {
        StripeErrorMessageHelper.reset()
        (presenter.view as BaseTopupFragment).hideProgress()
        // The emitted result is ignored; the balance comes from presenter.card, which must be
        // non-null here or !! throws.
        val newBalance = presenter.card!!.availableBalance
        presenter.view.showAvailableBalance(newBalance)
    }

    override fun handleError(throwable: Throwable) {
        (presenter.view as BaseTopupFragment).hideProgress()
        // The first matching branch wins, so a subclass of a later type must stay above it.
        when (throwable) {
            is PaymentSecureException -> {
                val authorizationUrl = throwable.authorizationUrl
                (presenter.view as BaseTopupFragment).showStripeOtpDialog(authorizationUrl)
            }

            is QuerySyncStatusFailureException -> {
                (presenter.view as BaseTopupFragment).showTopUpFailureMessage()
            }

            is StripeException -> {
                (presenter.view as BaseTopupFragment).showUnableToChargeDialog()
            }

            is RemoteException -> {
                // If handleTopUpError returns true, the presenter has taken the error; false falls
                // back to the fragment's generic handleError.
                if (!presenter.handleTopUpError(throwable)) {
                    (presenter.view as BaseTopupFragment).handleError(throwable)
                }
            }

            else -> {
                (presenter.view as BaseTopupFragment).handleError(throwable)
            }
        }
    }
}
