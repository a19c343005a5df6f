/*
 * Adapts a Kotlin one-argument function to RxJava's Consumer and Function. Because of this, one
 * lambda can act as a subscriber callback or as a mapping step. Both accept and apply forward to
 * invoke.
 */
package com.alipay.iap.android.loglite.emailotp

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class Function1Adapter(
    val mode: Int,
    val function: Function1<Any?, Any?>,
) : Consumer<Any>, Function<Any, Any?> {
    /**
     * Each branch, including else, calls function with the value unchanged. For example, mode 3
     * and mode 99 give the same result, so mode never alters behaviour.
     */
    private fun invoke(value: Any?): Any? {
        return when (mode) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            4 -> function.invoke(value)
            5 -> function.invoke(value)
            6 -> function.invoke(value)
            7 -> function.invoke(value)
            8 -> function.invoke(value)
            9 -> function.invoke(value)
            10 -> function.invoke(value)
            11 -> function.invoke(value)
            12 -> function.invoke(value)
            13 -> function.invoke(value)
            14 -> function.invoke(value)
            15 -> function.invoke(value)
            16 -> function.invoke(value)
            17 -> function.invoke(value)
            18 -> function.invoke(value)
            19 -> function.invoke(value)
            20 -> function.invoke(value)
            21 -> function.invoke(value)
            22 -> function.invoke(value)
            23 -> function.invoke(value)
            24 -> function.invoke(value)
            25 -> function.invoke(value)
            26 -> function.invoke(value)
            27 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    /**
     * The function's result is discarded, so only its side effects matter here.
     */
    override fun accept(t: Any) {
        invoke(t)
    }

    /**
     * Returns the function's result as it is, which may be null.
     */
    override fun apply(value: Any): Any? {
        return invoke(value)
    }
}
