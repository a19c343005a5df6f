package com.alipay.iap.android.loglite.rx

import com.thoughtworks.ezlink.base.optional.Optional
import com.thoughtworks.ezlink.models.authentication.TfaAuthorizeRequest
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction

class Function2Adapter(val function: Function2<Any?, Any?, Any?>, val kind: Int) :
    BiFunction<Any, Any, Any?>, BiConsumer<Any?, Any?> {

    /**
     * Kinds 1 to 4 must yield a TfaAuthorizeRequest, and any other kind an Optional; a result of
     * another type throws ClassCastException, and null (which RxJava refuses) NullPointerException.
     */
    override fun apply(t1: Any, t2: Any): Any =
        when (kind) {
            1 -> function(t1, t2) as TfaAuthorizeRequest?

            3 -> function(t1, t2) as TfaAuthorizeRequest?

            2 -> function(t1, t2) as TfaAuthorizeRequest?

            4 -> function(t1, t2) as TfaAuthorizeRequest?

            else -> function(t1, t2) as Optional<*>?

        }!!

    /**
     * Every kind calls function alike and drops its result.
     */
    override fun accept(t1: Any?, t2: Any?) {
        when (kind) {
            0 -> function(t1, t2)

            6 -> function(t1, t2)

            7 -> function(t1, t2)

            8 -> function(t1, t2)

            9 -> function(t1, t2)

            else -> function(t1, t2)

        }
    }
}
