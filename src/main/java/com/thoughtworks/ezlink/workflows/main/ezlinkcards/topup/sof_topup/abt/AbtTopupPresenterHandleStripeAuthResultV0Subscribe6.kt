/*
 * Error handler that hides progress, logs the throwable through Timber, then shows an error
 * notification with the throwable's message or an empty string.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import timber.log.Timber

internal class AbtTopupPresenterHandleStripeAuthResultV0Subscribe6(private val presenter: AbtTopupPresenter) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        (presenter.view as BaseTopupFragment).hideProgress()
        Timber.e(error)
        // Both branches show the same notification error; a QuerySyncStatusFailureException
        // additionally triggers showTopUpFailureNotification just before it, and every other
        // throwable gets only the message.
        when(error){
            is QuerySyncStatusFailureException->{
                (presenter.view as BaseTopupFragment).showTopUpFailureNotification()
                (presenter.view as BaseTopupFragment).showNotificationError(error.message.orEmpty())
            }
            else->{
                (presenter.view as BaseTopupFragment).showNotificationError(error.message.orEmpty())
            }
        }
    }

}
