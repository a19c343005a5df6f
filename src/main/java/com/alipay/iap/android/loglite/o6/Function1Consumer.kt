package com.alipay.iap.android.loglite.o6

import io.reactivex.functions.Consumer

/** Hands what a single emits to [block]; [kind] 5 takes the card detail's ATU status, 6 its error. */
class Function1Consumer(private val kind: Int, private val block: Function1<Nothing, Unit>) : Consumer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun accept(t: Any?) {
        (block as (Any?) -> Unit)(t)
    }
}
