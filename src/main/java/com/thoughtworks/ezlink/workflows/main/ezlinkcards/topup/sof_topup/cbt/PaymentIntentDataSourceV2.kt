/*
 * Does the same as PaymentIntentDataSourceV1: it stores the payment intent's id through the
 * presenter's data source.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.stripe.android.model.PaymentIntent

class PaymentIntentDataSourceV2(private val presenter: CbtTopupPresenter) : (PaymentIntent) -> Unit {
    override fun invoke(paymentIntent: PaymentIntent) {
        presenter.dataSource.savePaymentIntentDetail(paymentIntent.id)
    }
}
