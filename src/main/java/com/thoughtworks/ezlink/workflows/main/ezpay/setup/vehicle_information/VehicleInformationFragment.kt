/*
 * Runs the EZPay setup step where the user enters a vehicle number and, if they are not the
 * vehicle's owner, an NRIC plus a terms checkbox. onCreate builds a VehicleInformationPresenter
 * over the EZPayRegisterRequest held by the host activity. onCreateView binds the views, sets up
 * both inputs and their listeners, then calls presenter.onStart. updateOwnerSelection, the two
 * sub-info methods and refreshViews update the bound views, so they work only between bind in
 * onCreateView and unbind in onDestroyView.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.setup.vehicle_information

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import com.thoughtworks.ezlink.AppComponent
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.ui.button.PrimaryLoadingButton
import com.thoughtworks.ezlink.ui.input.BaseInput
import com.thoughtworks.ezlink.ui.input.FormInput
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.EZPaySetupActivity

import dagger.internal.Preconditions

import icepick.Icepick

/**
 * As a BlockingStep, the stepper does not move on by itself when Next is pressed; it waits for the
 * OnNextClickedCallback handed to onNextClicked.
 */
class VehicleInformationFragment : FormFragment(), BlockingStep, VehicleInformationContract.View {

    /**
     * Replaced on every onNextClicked and kept after that call returns.
     */
    var nextClickedCallback: StepperLayout.OnNextClickedCallback? = null
    /**
     * Set in onCreate, so it outlives view recreation; every later !! on it relies on onCreate
     * having run first.
     */
    var presenter: VehicleInformationContract.Presenter? = null
    var firebaseHelper: FirebaseHelper? = null

    @BindView(R.id.tool_bar) @JvmField var toolbar: Toolbar? = null
    @BindView(R.id.owner_or_not) @JvmField var rgOwner: RadioGroup? = null
    @BindView(R.id.owner) @JvmField var rdOwner: RadioButton? = null
    @BindView(R.id.not_owner) @JvmField var rdNotOwner: RadioButton? = null
    @BindView(R.id.ed_vehicle_number) @JvmField var edVehicleNumber: FormInput? = null
    @BindView(R.id.ed_nric) @JvmField var edNric: FormInput? = null
    @BindView(R.id.cb_nric_terms_and_use) @JvmField var cbTermAndUses: CheckBox? = null
    @BindView(R.id.btn_next) @JvmField var btnNext: PrimaryLoadingButton? = null

    var unbinder: Unbinder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseHelper = (requireContext().applicationContext as TalriTixApplication)
            .appComponent.firebaseHelper()
        // Restores fields saved by onSaveInstanceState; on first creation the bundle is null and
        // nothing changes.
        Icepick.restoreInstanceState(this, savedInstanceState)

        // Wires the presenter with the dependencies taken from the app component
        val application = requireContext().applicationContext as TalriTixApplication
        val appComponent = application.appComponent
        // The cast throws ClassCastException if the host is not an EZPaySetupActivity.
        val ezPayRegisterRequest = (requireActivity() as EZPaySetupActivity).ezPayRegisterRequest
        val module = VehicleInformationModule(this, ezPayRegisterRequest)
        Preconditions.checkBuilderRequirement(appComponent, AppComponent::class.java)
        val dataSource = appComponent.dataSource()
        val schedulerProvider = com.alipay.iap.android.loglite.n.SchedulerUtils.schedulerProvider(dataSource, appComponent)
                // The view and request come back out of the module, so they are the same values
                // passed to it just above.
                presenter = VehicleInformationPresenter(module.view, dataSource, schedulerProvider,
            module.ezPayRegisterRequest)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Runs only because onCreateView calls setHasOptionsMenu(true); adds the help item to the
     * toolbar.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_help, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.fragment_ezpay_vehicle_information, container, false)
        // Every @BindView field stays null until this bind, so all view setup below must follow
        // it.
        unbinder = ButterKnife.bind(this, view)
        setHasOptionsMenu(true)
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        toolbar!!.setNavigationOnClickListener(com.alipay.iap.android.loglite.vehicle.VehicleInformationClickListener(this, 0))

        btnNext!!.blockingMode = true
        btnNext!!.setOnClickListener(com.alipay.iap.android.loglite.vehicle.VehicleInformationClickListener(this, 1))

        // The owner/not-owner group stays hidden, but updateOwnerSelection still checks its radio
        // buttons.
        rgOwner!!.visibility = View.GONE
        val nricInput: BaseInput = edNric!!.getEditText()
        nricInput.imeOptions = EditorInfo.IME_ACTION_NEXT
        nricInput.setSingleLine()
        // The caps flag and the AllCaps filter keep the text upper case; the visible-password
        // variation shows the text in clear and keeps the keyboard from offering word suggestions.
        nricInput.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // Caps the NRIC at 9 characters, so a pasted 12-character value is cut to its first 9 and
        // upper-cased.
        UiUtils.addInputFilters(nricInput, InputFilter.LengthFilter(9), InputFilter.AllCaps())
        UiUtils.addTextChangedCallback(nricInput, com.alipay.iap.android.loglite.vehicle.VehicleInformationInputListener(this, 0))
        UiUtils.setFocusChangeCallbacks(nricInput,
            com.alipay.iap.android.loglite.vehicle.VehicleInformationActionListener(this, 0),
            com.alipay.iap.android.loglite.vehicle.VehicleInformationActionListener(this, 1))
        edNric!!.setOnClickListener(com.alipay.iap.android.loglite.vehicle.VehicleInformationClickListener(this, 2))

        val vehicleNumberInput: BaseInput = edVehicleNumber!!.getEditText()
        vehicleNumberInput.imeOptions = EditorInfo.IME_ACTION_NEXT
        vehicleNumberInput.setSingleLine()
        vehicleNumberInput.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        // Same setup as the NRIC field, but capped at 8 characters: typing ab1234cde leaves
        // AB1234CD.
        UiUtils.addInputFilters(vehicleNumberInput, InputFilter.LengthFilter(8), InputFilter.AllCaps())
        UiUtils.addTextChangedCallback(vehicleNumberInput,
            com.alipay.iap.android.loglite.vehicle.VehicleInformationInputListener(this, 1))
        UiUtils.setFocusChangeCallbacks(vehicleNumberInput,
            com.alipay.iap.android.loglite.vehicle.VehicleInformationActionListener(this, 2),
            com.alipay.iap.android.loglite.vehicle.VehicleInformationActionListener(this, 3))
        edVehicleNumber!!.setOnClickListener(com.alipay.iap.android.loglite.vehicle.VehicleInformationClickListener(this, 3))

        // Each toggle stores the new state on the presenter before updateState, so the recompute
        // sees the current value.
        cbTermAndUses!!.setOnCheckedChangeListener { _, isChecked ->
            (presenter!! as VehicleInformationPresenter).isChecked = isChecked
            (presenter!! as VehicleInformationPresenter).updateState()
        }

        // Called on every view creation, after all listeners are attached, so any view update it
        // causes finds fully set-up views.
        presenter!!.onStart()
        return view
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back from another screen or the background counts as a
        // new view.
        firebaseHelper!!.logScreenView("EZPAY_Setup_Vehicle_Page", null)
        firebaseHelper!!.logSimpleEvent("ezpay_setup_vehicle_page_view")
    }

    @OnClick(R.id.owner)
    fun clickOwner() {
        // After the presenter handles the choice, focus moves to the vehicle number with the caret
        // at the end; null text puts the caret at 0.
        presenter!!.onOwnerButtonClicked()
        edVehicleNumber!!.requestFocus()
        val text = edVehicleNumber!!.getEditText().text
        edVehicleNumber!!.getEditText().setSelection(text?.length ?: 0)
    }

    @OnClick(R.id.not_owner)
    fun clickNotOwner() {
        // Mirrors clickOwner but focuses the NRIC field, which is visible only in the not-owner
        // state.
        presenter!!.onNotOwnerButtonClicked()
        edNric!!.requestFocus()
        val text = edNric!!.getEditText().text
        edNric!!.getEditText().setSelection(text?.length ?: 0)
    }

    override fun onDestroyView() {
        // The presenter is told first, while the bound views are still set; unbind then releases
        // them.
        presenter!!.onDestroyView()
        unbinder!!.unbind()
        super.onDestroyView()
    }

    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback) {
        // Kept so the step can finish later; the stepper advances only once goToNextStep is called
        // on this callback.
        nextClickedCallback = callback
        UiUtils.hideSoftInput(context, view)
        presenter!!.gotoNext()
    }

    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback) {
        callback.goToPrevStep()
    }

    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback) {
        callback.complete()
    }

    /**
     * Null means the step is valid, so this check never blocks the stepper.
     */
    override fun verifyStep(): VerificationError? {
        return null
    }

    override fun onSelected() {

    }

    override fun onError(error: VerificationError) {

    }

    /**
     * true checks the owner button and hides the NRIC and terms; false checks not-owner and makes
     * edNric and cbTermAndUses VISIBLE.
     */
    fun updateOwnerSelection(isOwner: Boolean) {
        if (isOwner) {
            rdOwner!!.isChecked = true
            edNric!!.visibility = View.GONE
            cbTermAndUses!!.visibility = View.GONE
        } else {
            rdNotOwner!!.isChecked = true
            edNric!!.visibility = View.VISIBLE
            cbTermAndUses!!.visibility = View.VISIBLE
        }
    }

    /** Lays the form out again after a field's error text changed. */
    fun refreshViews() {
        view?.requestLayout()
    }

    /**
     * Valid input clears the sub info with an empty string. Invalid input flags the field and
     * picks the message from its text: empty text gives this_field_is_required, and text such as
     * AB gives invalid_vehicle_number.
     */
    fun updateVehicleNumberSubInfo(valid: Boolean) {
        if (valid) {
            edVehicleNumber!!.setSubInfo("")
        } else {
            edVehicleNumber!!.showError()
            val message = getString(
                if (TextUtils.isEmpty(
                        edVehicleNumber!!.getText())) {
                    R.string.this_field_is_required
                } else {
                    R.string.invalid_vehicle_number
                })
            edVehicleNumber!!.setSubInfo(message)
        }
    }

    /**
     * Same rule as the vehicle number: an empty NRIC gives this_field_is_required, and any other
     * invalid text gives invalid_nric.
     */
    fun updateNricSubInfo(valid: Boolean) {
        if (valid) {
            edNric!!.setSubInfo("")
        } else {
            edNric!!.showError()
            val message = getString(
                if (TextUtils.isEmpty(edNric!!.getText())) R.string.this_field_is_required
                else R.string.invalid_nric)
            edNric!!.setSubInfo(message)
        }
    }
}
