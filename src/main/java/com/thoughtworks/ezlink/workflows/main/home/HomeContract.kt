package com.thoughtworks.ezlink.workflows.main.home

/**
 * The home screen: a pager of tabs with a bottom bar. The presenter listens to app events while the
 * screen is started.
 */
interface HomeContract {

    interface View

    interface Presenter {
        fun start()

        fun stop()
    }
}
