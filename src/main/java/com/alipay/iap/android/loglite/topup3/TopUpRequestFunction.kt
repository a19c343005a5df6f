/*
 * Wraps a two-argument Kotlin function as an Rx BiFunction that produces a TopUpRequest.
 */
package com.alipay.iap.android.loglite.topup3

import com.thoughtworks.ezlink.models.topup.TopUpRequest

import io.reactivex.functions.BiFunction

import kotlin.jvm.functions.Function2

class TopUpRequestFunction(val function: Function2<Any?, Any?, Any?>, val level: Int) :
    BiFunction<Any?, Any?, TopUpRequest> {

    override fun apply(first: Any, second: Any): TopUpRequest {
        // Both branches call the function with the inputs in order, and the result must be a
        // non-null TopUpRequest or the cast throws.
        when (level) {
            0 ->
                return function.invoke(first, second) as TopUpRequest
            else ->
                return function.invoke(first, second) as TopUpRequest
        }
    }
}
