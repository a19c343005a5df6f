/*
 * Adapts a two-argument Kotlin lambda into an RxJava BiFunction that builds a TopUpRequest; every
 * type code calls the lambda with the arguments in the order received.
 */
package com.alipay.iap.android.loglite.rating

import com.thoughtworks.ezlink.models.topup.TopUpRequest

import io.reactivex.functions.BiFunction

class TopUpBiFunction (
        val function: (t1: Any, t2: Any) -> TopUpRequest,
        private val type: Int
        )
    : BiFunction<Any, Any, TopUpRequest> {
    override fun apply(t1: Any, t2: Any): TopUpRequest = when(type) {

        0 -> function(t1, t2)

        else -> function(t1, t2)
    }

}
