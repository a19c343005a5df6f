package com.thoughtworks.ezlink.workflows.main.sof.list

import android.content.Context

/** The saved bank cards list: the fragment shows, the presenter loads. */
interface SOFListContract {
    interface View {
        fun getContext(): Context?
    }

    interface Presenter {
        fun subscribe()
        fun unsubscribe()
    }
}
