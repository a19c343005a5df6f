/*
 * Observes the card refresh that ends a Stripe top-up: progress shows while subscribed, success
 * shows the card's available balance, and each failure type maps to its own dialog or message.
 * Every view call casts the presenter's view to BaseTopupFragment, so any other view type throws
 * ClassCastException.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.stripe.android.exception.StripeException
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import com.thoughtworks.ezlink.workflows.main.stripe.StripeErrorMessageHelper
import com.thoughtworks.ezlink.workflows.main.stripe.StripePaymentIntentStatusException
import io.reactivex.disposables.Disposable

class StripeTopUpHandlerV1Observer(presenter: AbtTopupPresenter) :
    BaseSingleObserver<CardEntity>() {

    private val presenter = presenter

    override fun onSubscribe(d: Disposable) {
        // Registering the disposable with the presenter ties this subscription to the presenter's
        // other disposables.
        presenter.disposables.add(d)
        (presenter.view as BaseTopupFragment).showProgress()
    }

    override fun onSuccess(cardEntity: CardEntity) {
        StripeErrorMessageHelper.reset()
        (presenter.view as BaseTopupFragment).hideProgress()
        presenter.view.showAvailableBalance(cardEntity.availableBalance)
    }

    override fun handleError(throwable: Throwable) {
        (presenter.view as BaseTopupFragment).hideProgress()
        // The first matching type wins, so an exception of several listed types takes the earliest
        // branch; unlisted types fall to the fragment's generic handleError.
        when (throwable) {
            is PaymentSecureException ->
                (presenter.view as BaseTopupFragment).showStripeOtpDialog(throwable.authorizationUrl)
            is QuerySyncStatusFailureException -> (presenter.view as BaseTopupFragment).showTopUpFailureMessage()
            is StripeException -> (presenter.view as BaseTopupFragment).showUnableToChargeDialog()
            is StripePaymentIntentStatusException -> (presenter.view as BaseTopupFragment).showNotificationError(
                throwable.message.orEmpty()
            )
            is RemoteException -> {
                // A remote error with a non-empty message shows that message; an empty one goes to
                // the generic handler.
                if (!StringUtils.isEmpty(throwable.errorMessage)) {
                    (presenter.view as BaseTopupFragment).showNotificationError(throwable.errorMessage)
                } else {
                    (presenter.view as BaseTopupFragment).handleError(throwable)
                }
            }
            else -> (presenter.view as BaseTopupFragment).handleError(
                throwable
            )
        }
    }
}
