/*
 * Contract for the detail screen: an empty view interface and a BasePresenter-based presenter.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail

import com.thoughtworks.ezlink.base.BasePresenter

interface EZPayDetailContract {

    interface View

    interface Presenter : BasePresenter

}
