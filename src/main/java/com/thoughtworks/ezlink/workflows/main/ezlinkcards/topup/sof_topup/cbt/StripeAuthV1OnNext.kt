/*
 * For each Stripe payment intent, marks the top-up record authorised by passing that intent's
 * client secret to the data source.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.stripe.android.model.PaymentIntent

internal class StripeAuthV1OnNext(private val presenter: CbtTopupPresenter) : (PaymentIntent) -> Unit {
    override fun invoke(t: PaymentIntent) {
        presenter.dataSource.markTopUpRecordAuthorised(t.clientSecret)
    }
}
