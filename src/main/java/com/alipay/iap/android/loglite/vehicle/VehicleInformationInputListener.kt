package com.alipay.iap.android.loglite.vehicle

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationPresenter

/**
 * @param mode: 0 => vehicle owner NRIC/FIN
 *              else => vehicle number
 */
class VehicleInformationInputListener(val fragment: VehicleInformationFragment, val mode: Int): Action1<String?>{
    /**
     * The request field is written only while the presenter is editable, but onInputChanged always
     * runs. registerRequest!! throws if it is null while editable.
     */
    override fun apply(text: String?) {
        when(mode){
            0 -> {
                val presenter = (fragment.presenter as VehicleInformationPresenter)
                if (presenter.isEditable){
                    val req = presenter.registerRequest!!;
                    req.vehicleOwnerNricFin = text;
                }
                (fragment.presenter as VehicleInformationPresenter).onInputChanged()
            }
            else -> {
                val presenter = (fragment.presenter as VehicleInformationPresenter)
                if (presenter.isEditable){
                    val req = presenter.registerRequest!!;
                    req.vehicleNumber = text;
                }
                (fragment.presenter as VehicleInformationPresenter).onInputChanged()
            }
        }
    }
}
