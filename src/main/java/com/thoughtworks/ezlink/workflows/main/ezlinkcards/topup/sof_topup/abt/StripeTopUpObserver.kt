/*
 * Observes the final card result of a Stripe top-up for an AbtTopupPresenter. It registers the
 * subscription with the presenter's disposables and shows progress. On success it resets
 * StripeErrorMessageHelper and shows the card's available balance. On error it hides progress and
 * picks exactly one view reaction by the kind of failure.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.stripe.android.exception.StripeException
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.card.CardEntity
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import com.thoughtworks.ezlink.workflows.main.stripe.StripeErrorMessageHelper
import io.reactivex.disposables.Disposable

class StripeTopUpObserver(private val presenter: AbtTopupPresenter) : BaseSingleObserver<CardEntity>() {
    override fun onSubscribe(d: Disposable) {
        // Registered before progress is shown, the reverse order of the PayLah observers; either
        // way the disposable is tracked from the start.
        presenter.disposables.add(d)
        (presenter.view as BaseTopupFragment).showProgress()
    }

    override fun onSuccess(cardEntity: CardEntity) {
        // Runs on every successful result, before the view is updated.
        StripeErrorMessageHelper.reset()
        (presenter.view as BaseTopupFragment).hideProgress()
        val availableBalance = cardEntity.availableBalance
        presenter.view.showAvailableBalance(availableBalance)
    }

    override fun handleError(throwable: Throwable) {
        (presenter.view as BaseTopupFragment).hideProgress()
        // The branches are checked in order and the first match wins, so reordering them changes
        // which dialog a given exception produces.
        if (throwable is PaymentSecureException) {
            // The OTP dialog receives the exception's authorization URL as it stands.
            val authorizationUrl = throwable.authorizationUrl
            (presenter.view as BaseTopupFragment).showStripeOtpDialog(authorizationUrl)
        } else if (throwable is QuerySyncStatusFailureException) {
            (presenter.view as BaseTopupFragment).showTopUpFailureMessage()
        } else if (throwable is StripeException) {
            (presenter.view as BaseTopupFragment).showUnableToChargeDialog()
        } else if (RemoteErrorUtils.isRemoteErrorWithCode("E421", throwable)) {
            // Used only for remote errors with code E421: the RemoteException's message is looked
            // up in StripeErrorMessageHelper.
            val errorMessage = (throwable as RemoteException).errorMessage
            val message = StripeErrorMessageHelper.getErrorMessage(errorMessage)
            // An empty lookup result falls back to the view's generic error handling instead of an
            // empty dialog.
            if (!StringUtils.isEmpty(message)) {
                (presenter.view as BaseTopupFragment).showErrorDialog(message)
            } else {
                (presenter.view as BaseTopupFragment).handleError(throwable)
            }
        } else {
            (presenter.view as BaseTopupFragment).handleError(throwable)
        }
    }

}
