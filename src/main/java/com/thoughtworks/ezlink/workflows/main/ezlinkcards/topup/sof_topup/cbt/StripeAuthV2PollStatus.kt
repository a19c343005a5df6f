/*
 * Stripe v2 step that polls the payment-intent status for the emitted string through the
 * presenter's sof helper, passing 3000L as the second argument.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.thoughtworks.ezlink.models.payment.StripePaymentIntentStatusResponse

import io.reactivex.SingleSource

internal class StripeAuthV2PollStatus(private val presenter: CbtTopupPresenter) :
    (String?) -> SingleSource<out StripePaymentIntentStatusResponse> {
    override fun invoke(t: String?): SingleSource<out StripePaymentIntentStatusResponse> {
        return presenter.sofHelper.pollPaymentIntentStatus(t, 3000L)
    }
}
