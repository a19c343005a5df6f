/*
 * This fragment is one step of a stepper flow where the user picks the source of funds for EZ-Pay
 * setup. onCreate restores saved state and injects a presenter built with this fragment as its
 * view and with the host activity's register request. onCreateView binds the views, wires the
 * toolbar and Next button, and asks the presenter to load the sources. The Next button and the
 * completion dialog both end in the presenter's createEzPay. The fragment assumes its presenter is
 * a PaymentOptionPresenter and casts to it throughout.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option

import com.thoughtworks.ezlink.utils.ErrorUtils
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.Unbinder

import com.stepstone.stepper.BlockingStep
import com.stepstone.stepper.StepperLayout
import com.stepstone.stepper.VerificationError
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.ui.button.PrimaryLoadingButton
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.FirebaseHelper
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ezpay.setup.EZPaySetupActivity
import com.thoughtworks.ezlink.workflows.main.simplygo.SwitchToSPLActivity
import com.thoughtworks.ezlink.workflows.main.sof.ezpay.SOFLayoutHolder
import com.thoughtworks.ezlink.workflows.main.sof.ezpay.SOFSelectorFragment

import icepick.Icepick
import icepick.State

import javax.inject.Inject

import kotlin.jvm.JvmField

/**
 * Payment option page fragment
 */
class PaymentOptionFragment : FormFragment(), BlockingStep, PaymentOptionContract.View, SOFSelectorFragment.Callback {

    /**
     * Starts disabled unless a restored sofEntity exists, and is enabled by showSelectedSof.
     */
    @BindView(R.id.btn_next)
    @JvmField
    var btnNext: PrimaryLoadingButton? = null

    /**
     * Injected in onCreate, so it is null before that; the unchecked casts below throw
     * ClassCastException for any other Presenter type.
     */
    @Inject
    @JvmField
    var presenter: PaymentOptionContract.Presenter? = null

    @BindView(R.id.tool_bar)
    @JvmField
    var toolbar: Toolbar? = null

    /**
     * Included layout that shows the chosen source; SOFLayoutHolder fills it and selected_sof is
     * looked up inside it.
     */
    @BindView(R.id.include_sof_layout)
    @JvmField
    var sofListView: View? = null

    @BindView(R.id.main_layout)
    @JvmField
    var mainLayout: ViewGroup? = null

    /**
     * Shown by the layout when loading fails; hidden as soon as a source is shown.
     */
    @BindView(R.id.sof_load_failed)
    @JvmField
    var retryLayout: LinearLayout? = null

    /**
     * Found inside sofListView in onCreateView, so it stays null until the view exists.
     */
    var selectedSofView: View? = null

    var unbinder: Unbinder? = null

    val sofLayoutHolder = SOFLayoutHolder()

    var completeCallback: StepperLayout.OnCompleteClickedCallback? = null

    /**
     * The current selection. Icepick saves it in onSaveInstanceState and restores it in onCreate,
     * before onCreateView reads it to enable Next.
     */
    @JvmField
    @State
    var sofEntity: SOFEntity? = null

    /**
     * Set in onCreate, so onResume and onAddSOF can rely on it afterwards.
     */
    var firebaseHelper: FirebaseHelper? = null


    /**
     * State is restored before injection and before onCreateView, so the Next button sees the
     * saved selection.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseHelper = (context!!.applicationContext as TalriTixApplication).appComponent.firebaseHelper()
        Icepick.restoreInstanceState(this, savedInstanceState)

        // When no activity is attached, the register request passed to the module is null.
        DaggerPaymentOptionComponent.builder()
            .appComponent((requireContext().applicationContext as TalriTixApplication).appComponent)
            .paymentOptionModule(PaymentOptionModule(
                this, (activity as EZPaySetupActivity?)?.ezPayRegisterRequest))
            .build().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_ezpay_payment_option, container, false)

        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view)

        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        // The navigation icon defers to the host's normal back handling.
        toolbar!!.setNavigationOnClickListener { requireActivity().onBackPressed() }

        selectedSofView = sofListView!!.findViewById(R.id.selected_sof)


        btnNext!!.blockingMode = true
        btnNext!!.isEnabled = sofEntity != null
        // Calls the private no-argument onNextClicked, which starts creation, not the stepper's
        // onNextClicked override.
        btnNext!!.setOnClickListener { onNextClicked() }

        (presenter as PaymentOptionPresenter).loadSofEntities()
        (presenter as PaymentOptionPresenter).loadSofEntities()


        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code with RESULT_OK is handled. The returned source is shown at once,
        // then the list is reloaded so it contains the new entry.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            val addedSof = data!!.getParcelableExtra<SOFEntity>("result_sof_entity")
            showSelectedSof(addedSof)
            (presenter as PaymentOptionPresenter).loadSofEntities()
        }
    }

    override fun onDestroyView() {
        presenter!!.onDestroy()
        super.onDestroyView()
        unbinder!!.unbind()
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only the first time the page is shown.
        firebaseHelper!!.logScreenView("EZPAY_Setup_SOF_Page", null)
        firebaseHelper!!.logSimpleEvent("ezpay_setup_sof_page_view")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
    }

    /**
     * Opens the selector with the current source first. Example: list [A, B, C] with C selected
     * becomes [A, B], then [C, A, B], so position 0 is passed. A null or empty list does nothing.
     */
    @OnClick(R.id.change_sof)
    fun onSelectSOF() {
        val paymentOptionPresenter = presenter as PaymentOptionPresenter
        val sofEntities = paymentOptionPresenter.sofEntities
        if (!sofEntities.isNullOrEmpty()) {
            // Move the currently selected source of funds to the top of the list
            sofEntities.remove(paymentOptionPresenter.selectedSof)
            sofEntities.add(initialSelection, paymentOptionPresenter.selectedSof!!)
            val target = paymentOptionPresenter.view as PaymentOptionFragment
            val bundle = Bundle()
            bundle.putInt("arg_selected_position", sofEntities.indexOf(paymentOptionPresenter.selectedSof))
            bundle.putParcelableArrayList("arg_sof_list", ArrayList(sofEntities))
            bundle.putString("arg_from_type", "")
            val selectorFragment = SOFSelectorFragment()
            selectorFragment.arguments = bundle
            // This fragment is set as the target, so the selector's result reaches it through
            // SOFSelectorFragment.Callback.
            selectorFragment.setTargetFragment(target, 0)
            UiUtils.showFragment(target.fragmentManager!!, selectorFragment, 0, null)
        }
    }

    @OnClick(R.id.bt_add_sof)
    override fun onAddSOF() {
        val target = (presenter as PaymentOptionPresenter).view as PaymentOptionFragment
        target.firebaseHelper?.logBankCardAddClick("EZPay setup")
        SwitchToSPLActivity.launch(target.requireContext(), "ADD_BANK_CARD")
    }

    fun showButtonLoading(isLoading: Boolean) {
        // Returns early once the fragment is detached, because the bound button may already be
        // cleared.
        if (!isAdded) return
        btnNext!!.setLoading(isLoading)
    }

    /**
     * Stores the entity so Icepick saves it, switches from the retry layout to the selected view,
     * and enables Next.
     */
    fun showSelectedSof(sofEntity: SOFEntity?) {
        this.sofEntity = sofEntity
        selectedSofView!!.visibility = View.VISIBLE
        retryLayout!!.visibility = View.GONE
        sofLayoutHolder.bindData(sofListView!!, true, this.sofEntity)
        btnNext!!.isEnabled = true
    }

    @OnClick(R.id.retry)
    fun retry() {
        (presenter as PaymentOptionPresenter).loadSofEntities()
    }

    /**
     * The safe cast makes this a no-op if the presenter is null or of another type.
     */
    private fun onNextClicked() {
        (presenter as? PaymentOptionPresenter)?.createEzPay()
    }

    /**
     * Moves to the next step right away, without creating EZ-Pay.
     */
    override fun onNextClicked(callback: StepperLayout.OnNextClickedCallback?) {
        callback?.goToNextStep()
    }

    /**
     * Keeps the stepper callback, hides the keyboard and shows a dialog that cannot be cancelled.
     * Only Proceed goes on to createEzPay; Cancel has no listener.
     */
    override fun onCompleteClicked(callback: StepperLayout.OnCompleteClickedCallback?) {
        completeCallback = callback
        UiUtils.hideSoftInput(context, view)
        val builder = CustomDialog.Builder(context!!, 0)
        builder.title = getString(R.string.pre_authorisation)
        builder.message = String.format(getString(R.string.pre_authorisation_detail), StringUtils.formatCents(10))
        builder.positiveText = getString(R.string.proceed)
        builder.positiveClickListener = DialogInterface.OnClickListener { _, _ -> onNextClicked() }
        builder.negativeText = getString(R.string.cancel)
        builder.negativeClickListener = null
        builder.cancelable = false
        builder.build().show()
    }

    /**
     * Focus and the keyboard are cleared before going back, so neither stays over the previous
     * step.
     */
    override fun onBackClicked(callback: StepperLayout.OnBackClickedCallback?) {
        clearFormFocus()
        UiUtils.hideSoftInput(context, view)
        callback?.goToPrevStep()
    }

    override fun onSelected() {}

    override fun onError(error: VerificationError) {}

    fun onUnselected() {}

    /**
     * Returning null means this step always passes verification.
     */
    override fun verifyStep(): VerificationError? = null

    companion object {
        /**
         * The index where onSelectSOF places the current source.
         */
        private const val initialSelection = 0
    }

    /** Shows why the EZ-Pay application failed: the server's message, or the text for its error code. */
    fun showApplyFailed(code: Int, message: String?) {
        ErrorUtils.showErrorToast(requireContext(), message, code)
    }
}

