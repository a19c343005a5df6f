/*
 * Extracts a Stripe payment intent's ID, which may be null.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import com.stripe.android.model.PaymentIntent

object PaymentIntentIdFunction : (PaymentIntent) -> String? {
    override fun invoke(paymentIntent: PaymentIntent): String? = paymentIntent.id
}
