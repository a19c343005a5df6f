package com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information

import com.thoughtworks.ezlink.base.BasePresenter

/**
 * The vehicle step of the EZ-Pay set-up: View declares no members; Presenter handles the step's
 * lifecycle, the owner choice and Next.
 */
interface VehicleInformationContract {

  interface View

  interface Presenter : BasePresenter {
    fun onStart()
    fun onOwnerButtonClicked()
    fun onNotOwnerButtonClicked()
    fun onDestroyView()
    fun gotoNext()
  }
}
