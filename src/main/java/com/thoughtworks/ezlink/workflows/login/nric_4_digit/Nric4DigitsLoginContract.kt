/*
 * Declares the presenter and view roles for the four-digit NRIC login screen; the view role has no
 * members, and the presenter only promises cleanup and field restoring.
 */
package com.thoughtworks.ezlink.workflows.login.nric_4_digit

import com.thoughtworks.ezlink.base.BasePresenter

interface Nric4DigitsLoginContract {
    interface Presenter : BasePresenter {
        fun dispose()
        fun populateFields()
    }

    interface View
}
