/*
 * Turns a Stripe v1 payment intent into a poll of the top-up result; it ignores the intent and
 * polls with the presenter's current canId.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.stripe.android.model.PaymentIntent
import com.thoughtworks.ezlink.models.SyncStatusResponse

import io.reactivex.SingleSource

internal class StripeAuthV1PollStatus(private val presenter: CbtTopupPresenter) :
    (PaymentIntent?) -> SingleSource<*> {
    override fun invoke(t: PaymentIntent?): SingleSource<*> {
        return presenter.pollTopUpResultV1(presenter.canId)
    }
}
