package com.alipay.iap.android.loglite.y6

import com.thoughtworks.ezlink.base.functors.Action0
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationPresenter

/**
 * Focus of the EZ-Pay vehicle step. 0/2: the NRIC / vehicle number field gains focus (its error
 * clears); 1/3: it loses focus (a filled-in value is checked).
 */
class c(private val fragment: VehicleInformationFragment, private val type: Int) : Action0 {
    override fun call() {
        when (type) {
            0 -> fragment.updateNricSubInfo(true)
            1 -> fragment.edNric?.getText()?.takeIf { it.isNotEmpty() }
                ?.let { fragment.updateNricSubInfo(VehicleInformationPresenter.isValidNric(it)) }
            2 -> fragment.updateVehicleNumberSubInfo(true)
            else -> fragment.edVehicleNumber?.getText()?.takeIf { it.isNotEmpty() }
                ?.let { fragment.updateVehicleNumberSubInfo(VehicleInformationPresenter.isValidVehicleNumber(it)) }
        }
    }
}
