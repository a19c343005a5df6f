/*
 * Polls the Stripe payment-intent status when the paired payment type is "payment_intent" and
 * passes every other type straight through.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt

import com.thoughtworks.ezlink.base.pair.Pair
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

internal class PaymentTypePollMapper(private val presenter: AbtTopupPresenter) :
    Function1<Pair<String, String>, SingleSource<out Any>> {
    override fun invoke(paymentType: Pair<String, String>): SingleSource<out Any> =
        if (paymentType.first == "payment_intent") {
            // With delayError true, errors are also held for the same 3 s. retry resubscribes
            // after any error up to 10 times, so there are at most 11 attempts and at least 33 s
            // pass before a final failure.
            val paymentIntent: String = paymentType.second
            // Checks the payment intent status after a 3 s delay
            val retried = presenter.dataSource
                .getStripePaymentIntentStatus(paymentIntent)
                .flatMap { PaymentIntentPendingCheck(it) }
                .delay(3000L, TimeUnit.MILLISECONDS, Schedulers.computation(), true)
                .retry(10L)
            // Errors from polling are mapped by PaymentIntentErrorFunction before PaymentIntentFailureCheck sees the
            // result.
            retried
                .onErrorResumeNext { e: Throwable -> PaymentIntentErrorFunction(e) }
                .flatMap { PaymentIntentFailureCheck(it) }
        } else {
            // A ("charge", "") pair from TopUpMixResponseToPairMapper lands here and emits a
            // placeholder object without polling.
            Single.just(Any())
        }
}
