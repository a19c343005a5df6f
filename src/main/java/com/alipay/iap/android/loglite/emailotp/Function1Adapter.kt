package com.alipay.iap.android.loglite.emailotp

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Wraps a Kotlin Function1 as an RxJava Consumer and Function. Every mode, unknown ones included,
 * calls the same function, so mode never changes behaviour.
 */
class Function1Adapter(
    val mode: Int,
    val function: Function1<Any?, Any?>,
) : Consumer<Any>, Function<Any, Any?> {
    private fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> function.invoke(p1)
            1 -> function.invoke(p1)
            2 -> function.invoke(p1)
            3 -> function.invoke(p1)
            4 -> function.invoke(p1)
            5 -> function.invoke(p1)
            6 -> function.invoke(p1)
            7 -> function.invoke(p1)
            8 -> function.invoke(p1)
            9 -> function.invoke(p1)
            10 -> function.invoke(p1)
            11 -> function.invoke(p1)
            12 -> function.invoke(p1)
            13 -> function.invoke(p1)
            14 -> function.invoke(p1)
            15 -> function.invoke(p1)
            16 -> function.invoke(p1)
            17 -> function.invoke(p1)
            18 -> function.invoke(p1)
            19 -> function.invoke(p1)
            20 -> function.invoke(p1)
            21 -> function.invoke(p1)
            22 -> function.invoke(p1)
            23 -> function.invoke(p1)
            24 -> function.invoke(p1)
            25 -> function.invoke(p1)
            26 -> function.invoke(p1)
            27 -> function.invoke(p1)
            else -> function.invoke(p1)
        }
    }

    /**
     * The function's result is discarded here.
     */
    override fun accept(t: Any) {
        invoke(t)
    }

    /**
     * The result is returned as is. RxJava 2 rejects a null returned from a mapper.
     */
    override fun apply(value: Any): Any? {
        return invoke(value)
    }
}
