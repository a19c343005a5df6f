/*
 * Lets one Kotlin lambda serve as an RxJava Consumer, Function or Predicate, and each of these
 * just invokes the lambda with the incoming value. The type value only matters in apply(), where
 * it picks the cast checked on the result.
 */
package com.alipay.iap.android.loglite.listeners

import com.thoughtworks.ezlink.models.ApplyEZReloadRequest
import com.thoughtworks.ezlink.models.atu.ATUStatus
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Adapts a Kotlin function to RxJava's functional interfaces; [type] selects the cast applied to the result.
 */
class Function1Adapter(
    @JvmField val type: Int,
    @JvmField val function: Function1<Any?, Any?>
) : Function<Any, Any?>, Consumer<Any?>, Predicate<Any> {

    /**
     * All branches make the same call, so type has no effect here and the lambda's return value is
     * discarded.
     */
    override fun accept(obj: Any?) {
        when (type) {
            0 -> {
                function.invoke(obj)
                return
            }
            1 -> {
                function.invoke(obj)
                return
            }
            2 -> {
                function.invoke(obj)
                return
            }
            3 -> {
                function.invoke(obj)
                return
            }
            else -> {
                function.invoke(obj)
                return
            }
        }
    }

    override fun apply(obj: Any): Any? {
        return when (type) {
            // The casts only check the result: 0 expects a String, 6 an ATUStatus, 8 an
            // ApplyEZReloadRequest, and every other value a SingleSource. A result of the wrong
            // type throws ClassCastException, while null passes because every cast is nullable.
            0 -> function.invoke(obj) as String?
            1 -> function.invoke(obj) as SingleSource<*>?
            2 -> function.invoke(obj) as SingleSource<*>?
            3 -> function.invoke(obj) as SingleSource<*>?
            4 -> function.invoke(obj) as SingleSource<*>?
            5 -> function.invoke(obj) as SingleSource<*>?
            6 -> function.invoke(obj) as ATUStatus?
            7 -> function.invoke(obj) as SingleSource<*>?
            8 -> function.invoke(obj) as ApplyEZReloadRequest?
            9 -> function.invoke(obj) as SingleSource<*>?
            10 -> function.invoke(obj) as SingleSource<*>?
            else -> function.invoke(obj) as SingleSource<*>?
        }
    }

    override fun test(obj: Any): Boolean {
        // This cast is not nullable, so a null or non-Boolean result throws instead of counting as
        // false.
        return function.invoke(obj) as Boolean
    }
}
