/*
 * Ignores the payment intent it receives, which may be null, and emits a new placeholder object as
 * a Single.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.cbt

import com.stripe.android.model.PaymentIntent
import io.reactivex.Single
import io.reactivex.SingleSource

object EmptySingleMapper : ((PaymentIntent?) -> SingleSource<Any>) {
    override fun invoke(t: PaymentIntent?): SingleSource<Any> {
        return Single.just(Any())
    }
}
