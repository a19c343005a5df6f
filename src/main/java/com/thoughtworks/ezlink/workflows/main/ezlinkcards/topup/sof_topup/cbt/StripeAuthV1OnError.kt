/*
 * Error handler for Stripe v1 authorisation: it hides progress, logs the throwable, and shows a
 * failure notification only when the sync-status query fails.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException

import timber.log.Timber

internal class StripeAuthV1OnError(private val presenter: CbtTopupPresenter) : (Throwable?) -> Unit {
    override fun invoke(t: Throwable?) {
        (presenter.view as BaseTopupFragment).hideProgress()

        Timber.e(t)
        // Any other error, including null, ends with hidden progress and a log entry only.
        if (t is QuerySyncStatusFailureException) {
            (presenter.view as BaseTopupFragment).showTopUpFailureNotification()
        }
    }
}
