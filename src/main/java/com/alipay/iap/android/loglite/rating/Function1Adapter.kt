/*
 * Wraps a Kotlin lambda as an RxJava Consumer or Predicate. accept calls the lambda the same way
 * for every type code and drops its result, while test casts the lambda's result to Boolean.
 */
package com.alipay.iap.android.loglite.rating

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

class Function1Adapter (
        private val type : Int,
        private val function   : (t1: Any) -> Any?
        )
    : Consumer<Any>, Predicate<Any> {
    override fun accept(t: Any) {
        when(type) {
            0
            , 1
            , 2
            , 4
            , 5
            , 6
            , 7
            , 8
            , 9
            , 10
            , 11
            , 12
            , 13
            , 14
            , 15
            , 16
            , 17
                                ->  function(t)

            else                ->  function(t)
        }
    }

    /**
     * Throws if the lambda returns null or anything other than a Boolean.
     */
    override fun test(t: Any): Boolean = function(t) as Boolean
}
