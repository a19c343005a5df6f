/*
 * Starts the helper's payment-intent status poll for the given intent ID, passing 1000. The ID may
 * be empty when the intent fetch returned none.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof

import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse
import io.reactivex.SingleSource

internal class StripeStatusFunction(private val presenter: EWalletTopUpPresenter) : (String?) -> SingleSource<out StripePaymentIntentStatusResponse?> {
    override fun invoke(intentId: String?): SingleSource<out StripePaymentIntentStatusResponse?> {
        return presenter.sofHelper.pollPaymentIntentStatus(intentId, 1000)
    }
}
