/*
 * Handles clicks on the vehicle information step, selected by mode. Back and next delegate to the
 * host activity. The two sub info modes set their flag, refresh the views and notify the
 * presenter. Mode 3 and any unlisted mode update the vehicle number sub info.
 */
package com.alipay.iap.android.loglite.vehicle

import android.view.View
import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.EZPaySetupActivity
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationFragment
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information.VehicleInformationPresenter

/**
 * @param mode 0 => back
 *             1 => next step
 *             2 => NRIC sub info
 *             3 => vehicle number sub info
 */
class VehicleInformationClickListener(val fragment: VehicleInformationFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // The !! throws NullPointerException if the fragment is no longer attached.
                fragment.activity!!.onBackPressed()
            }
            1 -> {
                // requireActivity throws IllegalStateException when the fragment is detached. A
                // host that is not EZPaySetupActivity makes the click do nothing.
                val activity = fragment.requireActivity()
                if (activity is EZPaySetupActivity) {
                    // The last step completes, any other moves on.
                    activity.mStepperLayout!!.proceed()
                }
            }
            2 -> {
                fragment.updateNricSubInfo(true)
                fragment.refreshViews()
                (fragment.presenter as VehicleInformationPresenter).onInputChanged()
            }
            else -> {
                // Sub info is set before the views refresh, so the refresh already sees the new
                // state.
                fragment.updateVehicleNumberSubInfo(true)
                fragment.refreshViews()
                (fragment.presenter as VehicleInformationPresenter).onInputChanged()
            }
        }
    }
}
