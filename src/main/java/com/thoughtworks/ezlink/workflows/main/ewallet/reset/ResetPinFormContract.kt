package com.thoughtworks.ezlink.workflows.main.ewallet.reset

import com.thoughtworks.ezlink.base.BasePresenter

/**
 * View declares no members. The presenter's view is cast to ResetPinFormFragment where it is used.
 */
class ResetPinFormContract {

    interface Presenter : BasePresenter {
        /** Puts the saved request back into the form after recreation. */
        fun restoreFormState()
    }

    interface View
}
