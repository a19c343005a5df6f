package com.alipay.iap.android.loglite.y6

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationPresenter

/** Typing in the EZ-Pay vehicle step (0: NRIC, 1: vehicle number) clears that field's error. */
class b(private val fragment: VehicleInformationFragment, private val field: Int) : Action1<String> {
    override fun apply(text: String) {
        if (field == 0) fragment.updateNricSubInfo(true) else fragment.updateVehicleNumberSubInfo(true)
        (fragment.presenter as VehicleInformationPresenter).onInputChanged()
    }
}
