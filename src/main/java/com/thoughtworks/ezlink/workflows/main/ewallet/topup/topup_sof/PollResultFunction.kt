/*
 * Ignores the payment intent and starts the presenter's wallet poll, which emits once the balance
 * changes or fails after its retries.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import com.stripe.android.model.PaymentIntent
import com.thoughtworks.ezlink.models.ewallet.EWalletEntity
import io.reactivex.SingleSource

private class PollResultFunction(private val presenter: EWalletTopUpPresenter) :
    (PaymentIntent?) -> SingleSource<out EWalletEntity> {
    override fun invoke(paymentIntent: PaymentIntent?): SingleSource<out EWalletEntity> {
        return presenter.pollEWalletTopUpResult()
    }
}
