/*
 * Observes a Single of SyncStatusResponse for a Stripe top-up. Subscription adds the disposable to
 * the presenter and shows progress; each outcome hides progress before anything else. On success,
 * StripeErrorMessageHelper is reset and the card balance is shown. Errors become an OTP dialog, a
 * notification, an unable-to-charge dialog or the generic handler, depending on type. The view
 * must be a BaseTopupFragment, or the casts throw.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.stripe.android.exception.StripeException
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.data.source.remote.RemoteException
import com.thoughtworks.ezlink.models.SyncStatusResponse
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import com.thoughtworks.ezlink.workflows.main.stripe.PaymentSecureException
import com.thoughtworks.ezlink.workflows.main.stripe.StripeErrorMessageHelper
import com.thoughtworks.ezlink.workflows.main.stripe.StripePaymentIntentStatusException

import io.reactivex.disposables.Disposable

class StripeTopUpV2Observer(val presenter: CbtTopupPresenter) : BaseSingleObserver<SyncStatusResponse>() {
    override fun onSubscribe(d: Disposable) {
        presenter.disposables.add(d)
        (presenter.view as BaseTopupFragment).showProgress()
    }

    override fun onSuccess(syncStatusResponse: SyncStatusResponse) {
        StripeErrorMessageHelper.reset()
        (presenter.view as BaseTopupFragment).hideProgress()
        // The ?. operator passes a null balance to the view when presenter.card is null; the
        // emitted response itself is not used.
        val newBalance = presenter.card?.availableBalance
        presenter.view.showAvailableBalance(newBalance)
    }

    override fun handleError(throwable: Throwable) {
        (presenter.view as BaseTopupFragment).hideProgress()
        // The first matching branch wins. The sync-failure branch reads a string resource and
        // needs view.context to be non-null because of !!. A StripePaymentIntentStatusException
        // shows its message, or an empty string when that message is null.
        when (throwable) {
            is PaymentSecureException -> {
                val authorizationUrl = throwable.authorizationUrl
                (presenter.view as BaseTopupFragment).showStripeOtpDialog(authorizationUrl)
            }

            is QuerySyncStatusFailureException -> {
                (presenter.view as BaseTopupFragment).showNotificationError(presenter.view.context!!.getString(R.string.query_top_up_result_failure_message))
            }

            is StripeException -> {
                (presenter.view as BaseTopupFragment).showUnableToChargeDialog()
            }

            is RemoteException -> {
                val errorMessage = throwable.errorMessage
                // When StringUtils.isEmpty reports false, the server's message is shown directly
                // as a notification; otherwise the fragment's generic handler decides what to
                // show.
                if (!StringUtils.isEmpty(errorMessage)) {
                    (presenter.view as BaseTopupFragment).showNotificationError(errorMessage)
                } else {
                    (presenter.view as BaseTopupFragment).handleError(throwable)
                }
            }

            is StripePaymentIntentStatusException -> {
                (presenter.view as BaseTopupFragment).showNotificationError(throwable.message ?: "")
            }

            else -> {
                (presenter.view as BaseTopupFragment).handleError(throwable)
            }
        }
    }
}
