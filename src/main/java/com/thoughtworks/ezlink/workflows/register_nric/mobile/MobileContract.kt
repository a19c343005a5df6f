/*
 * Declares the empty View and Presenter types that link the mobile-number screen's fragment and
 * presenter.
 */
package com.thoughtworks.ezlink.workflows.register_nric.mobile

import com.thoughtworks.ezlink.base.BasePresenter

interface MobileContract {
    interface View

    interface Presenter: BasePresenter {
    }

}
