/*
 * Declares the view and presenter roles of the payment main screen; the view has no members.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main

import com.thoughtworks.ezlink.base.BasePresenter

interface EZPayMainContract {
    interface View

    interface Presenter : BasePresenter {
        fun observeCars()

        fun dispose()
    }
}
