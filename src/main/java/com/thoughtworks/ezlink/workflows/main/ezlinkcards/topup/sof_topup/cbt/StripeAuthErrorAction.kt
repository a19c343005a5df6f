/*
 * Handles a failed Stripe payment chain. It hides progress and logs the throwable, then chooses
 * one of three fragment responses based on the exception type.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import com.thoughtworks.ezlink.workflows.main.stripe.StripePaymentIntentStatusException
import timber.log.Timber

class StripeAuthErrorAction(private val presenter: CbtTopupPresenter) : Function1<Throwable, Unit> {
    /**
     * A StripePaymentIntentStatusException with no message is shown as an empty string. Any other
     * type falls through to the fragment's handleError.
     */
    override fun invoke(e: Throwable) {
        (presenter.view as BaseTopupFragment).hideProgress()
        Timber.e(e)
        // This is exclusive with the next checks: a sync-status failure shows only this notification
        // and does not reach handleError below.
        if (e is QuerySyncStatusFailureException) (presenter.view as BaseTopupFragment).showTopUpFailureNotification()
        else if (e is StripePaymentIntentStatusException) {
            (presenter.view as BaseTopupFragment).showNotificationError(e.message ?: "")
        } else {
            (presenter.view as BaseTopupFragment).handleError(e)
        }
    }
}
