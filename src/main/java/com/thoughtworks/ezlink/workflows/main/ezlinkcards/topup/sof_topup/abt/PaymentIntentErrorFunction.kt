/*
 * Error-resume function that replaces any error, including null, with a
 * QuerySyncStatusFailureException. QuerySyncStatusFailureCheck matches that type, and
 * StripeTopUpObserver reports it as a top-up failure.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import io.reactivex.Single
import io.reactivex.SingleSource

internal object PaymentIntentErrorFunction : (Throwable?) -> SingleSource<out StripePaymentIntentStatusResponse> {
    override fun invoke(e: Throwable?): SingleSource<out StripePaymentIntentStatusResponse> =
            Single.error<StripePaymentIntentStatusResponse>(QuerySyncStatusFailureException())
}
