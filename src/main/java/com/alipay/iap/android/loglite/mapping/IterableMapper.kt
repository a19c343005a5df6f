package com.alipay.iap.android.loglite.mapping

import io.reactivex.functions.Function

/** Hands a list on as the Iterable a flatten step walks; [kind] names the caller. */
class IterableMapper(@JvmField val kind: Int) : Function<List<Any?>, Iterable<Any?>> {
    override fun apply(t: List<Any?>): Iterable<Any?> = t
}
