package com.thoughtworks.ezlink.base

/** A presenter that keeps whether its view is attached; attach and detach of the subclass set it. */
abstract class AttachStateKeptPresenter : BasePresenter {
    @JvmField
    var attached = false
}
