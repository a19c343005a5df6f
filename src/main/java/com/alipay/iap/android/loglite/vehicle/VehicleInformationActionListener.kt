/*
 * Runs an action for the vehicle information fragment, chosen by mode. Modes 0 and 2 refresh the
 * views, set NRIC or vehicle-number sub info, and then let the presenter re-check inputs. Mode 1
 * and every mode above 2 pass true to the presenter's gov customs or IRAS update.
 */
package com.alipay.iap.android.loglite.vehicle

import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationPresenter

/**
 * @param mode: 0 => NRIC sub info
 *              1 => updateGovCustoms
 *              2 => vehicle number sub info
 *              3 => updateIrasDetails
 */
class VehicleInformationActionListener(val fragment: VehicleInformationFragment, val mode: Int): Action0 {
    override fun apply() {
        when(mode){
            0 -> {
                // Here the views refresh before the sub info is set, which is the reverse of the
                // order in the click listener.
                fragment.refreshViews()
                fragment.updateNricSubInfo(true)
                (fragment.presenter as VehicleInformationPresenter).onInputChanged()
            }
            // The presenter cast throws if the fragment holds another presenter type.
            1 -> { (fragment.presenter as VehicleInformationPresenter).updateGovCustoms(true) }
            2 -> {
                fragment.refreshViews()
                fragment.updateVehicleNumberSubInfo(true)
                (fragment.presenter as VehicleInformationPresenter).onInputChanged()
            }
            else -> { (fragment.presenter as VehicleInformationPresenter).updateIrasDetails(true) }
        }
    }
}
