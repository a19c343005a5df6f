package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount

/** Choosing a top-up amount and its source of funds: the fragment shows, the presenter loads. */
interface SOFAmountContract {
    interface SOFAmountView

    interface Presenter {
        fun subscribe()

        fun clearSubscriptions()
    }
}
