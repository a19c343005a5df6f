package com.thoughtworks.ezlink.base

/** A value or the error that came instead, carried through an Rx chain. */
class RxObject<T> {
    @JvmField
    var data: T? = null

    @JvmField
    var error: Throwable? = null
}
