package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount

/** Choosing a top-up amount and its source of funds: the fragment shows, the presenter loads. */
interface SOFAmountContract {
    interface SOFAmountView {
        /** A load failed: show the retry page. */
        fun showRetryPage(code: Any?, message: Any?)

        fun showError(code: Any?, message: Any?)
    }

    interface Presenter {
        fun subscribe()

        fun clearSubscriptions()
    }
}
