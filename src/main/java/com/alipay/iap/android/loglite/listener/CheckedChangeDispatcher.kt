/*
 * Forwards a CompoundButton's checked changes to one of several targets chosen by kind, casting
 * target to match. Kind 0 relays to a listener held on a Chip, and kind 2 passes the checked state
 * to the host activity as a loading flag. Any other kind except 1 stores the state in the vehicle
 * information presenter and refreshes it.
 */
package com.alipay.iap.android.loglite.listener

import android.widget.CompoundButton

import com.google.android.material.chip.Chip
import com.thoughtworks.ezlink.ui.options.ChoiceBannerView
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.IAtuAmountInterface
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount.SOFAmountFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationPresenter

/**
 * @see ChoiceBannerView
 * @see SOFAmountFragment
 * @see VehicleInformationFragment
 */
class CheckedChangeDispatcher(
    val target: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // The chip's listener may be null, in which case the change is dropped.
                val listener = (target as Chip).e
                listener?.onCheckedChanged(buttonView, isChecked)
            }
            1 -> {
                // Banner choice changes need no handling here
            }
            2 -> {
                val sofAmountFragment = target as SOFAmountFragment
                val callBackActivity = sofAmountFragment.getActivity()
                // A null activity, or a host that does not implement IAtuAmountInterface, fails
                // this check and the change is ignored.
                if (callBackActivity is IAtuAmountInterface) {
                    (callBackActivity as IAtuAmountInterface).setLoading(isChecked)
                }
            }
            else -> {
                // The flag is set before updateState is called, so the update runs with the new
                // value already stored.
                val fragment = target as VehicleInformationFragment
                (fragment.presenter!! as VehicleInformationPresenter).isChecked = isChecked
                (fragment.presenter!! as VehicleInformationPresenter).updateState()
            }
        }
    }
}
