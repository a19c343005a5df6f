/*
 * Saves the id of each received payment intent through the presenter's data source and returns
 * nothing.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.stripe.android.model.PaymentIntent

class PaymentIntentDataSourceV1(private val presenter: CbtTopupPresenter) : (PaymentIntent) -> Unit {
    override fun invoke(paymentIntent: PaymentIntent) {
        presenter.dataSource.savePaymentIntentDetail(paymentIntent.id)
    }
}
