/*
 * Wraps one Kotlin function so that RxJava can use it as a Consumer, a Predicate or a Function.
 * Each method calls the function with its argument. In apply, kind selects only the type the
 * result is cast to; accept and test behave the same for every kind.
 */
package com.alipay.iap.android.loglite.forgotpassword

import com.thoughtworks.ezlink.models.FeatureToggleEntity
import com.thoughtworks.ezlink.models.atu.ATUStatus
import io.reactivex.ObservableSource
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class RxFunctionAdapter(
    val kind: Int,
    val function: Function1<Any?, *>
) :
    Consumer<Any>, Predicate<Any>, Function<Any, Any> {
    override fun accept(p0: Any) {
        when (kind) {
            9, 10 -> {
                // The function's result is discarded.
                function.invoke(p0)
            }
            19, 20 -> {
                function.invoke(p0)
            }
            25 -> {
                function.invoke(p0)
            }
            else -> {
                function.invoke(p0)
            }
        }
    }

    override fun test(p0: Any): Boolean {
        return when (kind) {
            1, 3 -> {
                // The function must return a non-null Boolean, or the cast throws.
                function.invoke(p0) as Boolean
            }
            else -> {
                function.invoke(p0) as Boolean
            }
        }
    }

    override fun apply(p0: Any): Any {
        return when (kind) {
            // kind 0 expects a FeatureToggleEntity, 1 a SingleSource, 2 an ATUStatus, and any
            // other value an ObservableSource; a result of the wrong type throws
            // ClassCastException here, not later in the stream.
            0 -> {
                function.invoke(p0) as FeatureToggleEntity
            }
            1 -> {
                function.invoke(p0) as SingleSource<*>
            }
            2 -> {
                function.invoke(p0) as ATUStatus
            }
            else -> {
                function.invoke(p0) as ObservableSource<*>
            }
        }
    }
}
