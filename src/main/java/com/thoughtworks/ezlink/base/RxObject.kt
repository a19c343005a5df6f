package com.thoughtworks.ezlink.base

/** A value or the error that came instead, carried through an Rx chain. */
class RxObject<T> {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    var data: T = null as T

    @JvmField
    var error: Throwable? = null
}
