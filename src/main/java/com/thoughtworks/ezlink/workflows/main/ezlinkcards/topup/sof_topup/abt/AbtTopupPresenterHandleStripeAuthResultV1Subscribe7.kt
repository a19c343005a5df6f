/*
 * Error handler for this flow: it hides progress, logs the throwable through Timber, then chooses
 * what the view shows from the throwable's type.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.BaseTopupFragment
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import com.thoughtworks.ezlink.workflows.main.stripe.StripePaymentIntentStatusException
import timber.log.Timber

internal class AbtTopupPresenterHandleStripeAuthResultV1Subscribe7(private val presenter: AbtTopupPresenter) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        (presenter.view as BaseTopupFragment).hideProgress()
        Timber.e(throwable)
        // The two checks are independent, so a QuerySyncStatusFailureException shows the failure
        // message and then still reaches handleError, unless it is also a
        // StripePaymentIntentStatusException.
        if (throwable is QuerySyncStatusFailureException)
            (presenter.view as BaseTopupFragment).showTopUpFailureMessage()
        // A StripePaymentIntentStatusException shows only its message, or an empty string when
        // that message is null; any other throwable goes to handleError.
        if (throwable is StripePaymentIntentStatusException) {
            (presenter.view as BaseTopupFragment).showNotificationError(throwable.message.orEmpty())
        } else {
            (presenter.view as BaseTopupFragment).handleError(throwable)
        }
    }
}
