/*
 * Lets a payment intent status response through unless it is still PENDING. A pending response
 * becomes a QuerySyncStatusFailureException error, the same type QuerySyncStatusFailureCheck
 * detects.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.exception.QuerySyncStatusFailureException
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * check payment intent status is pending or not
 */
internal object PaymentIntentPendingCheck :
        (StripePaymentIntentStatusResponse) -> SingleSource<out StripePaymentIntentStatusResponse> {
    override fun invoke(stripePaymentIntentStatusResponse: StripePaymentIntentStatusResponse): SingleSource<out StripePaymentIntentStatusResponse> {
        return if (stripePaymentIntentStatusResponse.status == StripePaymentIntentStatusResponse.Status.PENDING)
            Single.error(QuerySyncStatusFailureException())
        else Single.just(stripePaymentIntentStatusResponse)
    }
}
