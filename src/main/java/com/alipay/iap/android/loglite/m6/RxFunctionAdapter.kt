/*
 * Wraps one Kotlin function so it can serve as an RxJava Predicate, Consumer or Function, each
 * call forwarding its argument to that function.
 */
package com.alipay.iap.android.loglite.m6

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class RxFunctionAdapter(
    @JvmField val mode: Int,
    @JvmField val function: Function1<Any, Any>
) : Predicate<Any>,
    Consumer<Any>,
    Function<Any, Any> {

    override fun test(obj: Any): Boolean {
        // A result that is not a Boolean throws ClassCastException.
        return function.invoke(obj) as Boolean
    }

    override fun accept(obj: Any) {
        function.invoke(obj)
    }

    override fun apply(obj: Any): Any {
        return function.invoke(obj)
    }

}
