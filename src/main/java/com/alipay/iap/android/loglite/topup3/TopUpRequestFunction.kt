package com.alipay.iap.android.loglite.topup3

import com.thoughtworks.ezlink.models.topup.TopUpRequest

import io.reactivex.functions.BiFunction

import kotlin.jvm.functions.Function2

/**
 * Adapts a Function2 to an RxJava BiFunction; at any level, the result must be a TopUpRequest or
 * the cast throws.
 */
class TopUpRequestFunction(val function: Function2<Any?, Any?, Any?>, val level: Int) :
    BiFunction<Any?, Any?, TopUpRequest> {

    override fun apply(p1: Any, p2: Any): TopUpRequest {
        when (level) {
            0 ->
                return function.invoke(p1, p2) as TopUpRequest
            else ->
                return function.invoke(p1, p2) as TopUpRequest
        }
    }
}
