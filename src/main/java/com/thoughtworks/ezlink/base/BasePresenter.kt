package com.thoughtworks.ezlink.base

/**
 * The presenter side of an MVP screen: work starts when the view is ready; the view calls the
 * others from its own life cycle, and a presenter overrides only the ones it needs.
 */
interface BasePresenter {
    fun start() {}

    fun stop() {}

    fun subscribe() {}

    fun unsubscribe() {}

    fun onDestroy() {}

    fun attach() {}

    fun detach() {}
}
