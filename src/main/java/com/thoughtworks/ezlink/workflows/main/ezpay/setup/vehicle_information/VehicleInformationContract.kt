package com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information

import com.thoughtworks.ezlink.base.BasePresenter

/**
 * View declares no members, and Presenter adds nothing to BasePresenter.
 */
interface VehicleInformationContract {

  interface View

  interface Presenter : BasePresenter
}
