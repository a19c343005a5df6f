package com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information

import com.alipay.iap.android.loglite.callbacks2.MultiCallback
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.payment.EZPayRegisterRequest
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/**
 * The vehicle step of the EZ-Pay set-up: checks the vehicle number (and the owner's NRIC/FIN for
 * a vehicle the user does not own), asks the server whether the vehicle is already on EZ-Pay,
 * then fills the register request and moves to the payment step.
 */
class VehicleInformationPresenter(
    @JvmField val view: VehicleInformationContract.View,
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider,
    val registerRequest: EZPayRegisterRequest?
) : VehicleInformationContract.Presenter {

    private val disposables = CompositeDisposable()
    private var isOwner = registerRequest?.isOwner ?: false

    /** False while the vehicle number is being checked with the server: typing then leaves the request as it is. */
    var isEditable = true

    /** Whether the terms box (for a vehicle owned by someone else) is ticked. */
    var isChecked = false

    private val fragment get() = view as VehicleInformationFragment

    override fun onStart() {
        fragment.updateOwnerSelection(isOwner)
        registerRequest?.vehicleNumber?.let { fragment.edVehicleNumber?.getEditText()?.setText(it) }
        registerRequest?.vehicleOwnerNricFin?.let { fragment.edNric?.getEditText()?.setText(it) }
        updateState()
    }

    override fun onOwnerButtonClicked() {
        isOwner = true
        fragment.updateOwnerSelection(true)
        updateState()
    }

    override fun onNotOwnerButtonClicked() {
        isOwner = false
        fragment.updateOwnerSelection(false)
        updateState()
    }

    fun onInputChanged() {
        updateState()
    }

    /** Next is enabled once every field this owner choice needs is filled in. */
    fun updateState() {
        val hasVehicle = fragment.edVehicleNumber?.getText().orEmpty().isNotEmpty()
        val hasOwnerInfo = isOwner || (fragment.edNric?.getText().orEmpty().isNotEmpty() && isChecked)
        fragment.btnNext?.isEnabled = hasVehicle && hasOwnerInfo
    }

    /** The NRIC/FIN field lost focus: a filled-in value is checked. */
    fun updateGovCustoms(show: Boolean) {
        val nric = fragment.edNric?.getText().orEmpty()
        if (show && nric.isNotEmpty()) fragment.updateNricSubInfo(isValidNric(nric))
    }

    /** The vehicle number field lost focus: a filled-in value is checked. */
    fun updateIrasDetails(show: Boolean) {
        val vehicleNumber = fragment.edVehicleNumber?.getText().orEmpty()
        if (show && vehicleNumber.isNotEmpty()) fragment.updateVehicleNumberSubInfo(isValidVehicleNumber(vehicleNumber))
    }

    override fun onDestroyView() {
        disposables.clear()
    }

    override fun gotoNext() {
        val vehicleNumber = fragment.edVehicleNumber?.getText().orEmpty()
        val nric = fragment.edNric?.getText().orEmpty()
        val vehicleValid = isValidVehicleNumber(vehicleNumber)
        val nricValid = isOwner || isValidNric(nric)
        fragment.updateVehicleNumberSubInfo(vehicleValid)
        if (!isOwner) fragment.updateNricSubInfo(nricValid)
        if (!vehicleValid || !nricValid) return
        fragment.btnNext?.setLoading(true)
        isEditable = false
        disposables.add(
            dataSource.isVehicleNumberExisted(vehicleNumber)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ response ->
                    fragment.btnNext?.setLoading(false)
                    isEditable = true
                    if (response.isExisted) {
                        MultiCallback(this, 0).apply(1, fragment.getString(R.string.ezpay_vehicle_registered))
                    } else {
                        registerRequest?.let {
                            it.isOwner = isOwner
                            it.vehicleNumber = vehicleNumber
                            it.vehicleOwnerNricFin = if (isOwner) null else nric
                        }
                        fragment.nextClickedCallback?.goToNextStep()
                    }
                }, { error ->
                    fragment.btnNext?.setLoading(false)
                    isEditable = true
                    ErrorUtils.handleErrorWithCallbacks(error, MultiCallback(this, 0), true)
                })
        )
    }

    companion object {
        /** A Singapore plate: 1-3 letters, 1-4 digits and a check letter, e.g. SBA1234A. */
        private val VEHICLE_NUMBER = Regex("[A-Z]{1,3}\\d{1,4}[A-Z]")
        private val NRIC = Regex("[STFGM]\\d{7}[A-Z]")

        @JvmStatic
        fun isValidVehicleNumber(number: String) = VEHICLE_NUMBER.matches(number)

        @JvmStatic
        fun isValidNric(nric: String) = NRIC.matches(nric)
    }
}
