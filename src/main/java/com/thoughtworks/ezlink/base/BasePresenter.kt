package com.thoughtworks.ezlink.base

/** The presenter side of an MVP screen: work starts when the view is ready. */
interface BasePresenter {
    fun start() {}
}
