/*
 * Contract for the success page; the presenter adds dispose, which onDestroyView calls.
 */
package com.thoughtworks.ezlink.workflows.register.success

import com.thoughtworks.ezlink.base.BasePresenter

interface SuccessContract {

    interface View

    interface Presenter : BasePresenter {
        fun dispose()
    }
}
