/*
 * Empty interfaces that pair the car-list presenter with its view.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car

import com.thoughtworks.ezlink.base.BasePresenter

interface HasCarContract {

    interface Presenter : BasePresenter {
    }

    interface View {
    }
}
