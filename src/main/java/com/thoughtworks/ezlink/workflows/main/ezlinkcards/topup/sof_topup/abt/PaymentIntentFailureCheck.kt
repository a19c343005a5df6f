/*
 * Turns a payment intent status response into a pass or fail single for the top-up chain.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse
import com.thoughtworks.ezlink.workflows.main.stripe.StripePaymentIntentStatusException
import io.reactivex.Single
import io.reactivex.SingleSource

/**
 * check payment intent status is failure or not
 */
internal object PaymentIntentFailureCheck : (StripePaymentIntentStatusResponse) -> SingleSource<out Any> {
    override fun invoke(responseStatus: StripePaymentIntentStatusResponse): SingleSource<out Any> {
        // Destructures by position, so status and errorMessage depend on the response's component
        // order.
        val (status, errorMessage) = responseStatus
        return if (status == StripePaymentIntentStatusResponse.Status.FAILED)
            Single.error<Any>(StripePaymentIntentStatusException(errorMessage))
        else Single.just(Any())
    }
}
