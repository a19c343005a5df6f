/*
 * Runs the add-bank-card form screen. Edits to each field are written into sofData, the same
 * object the presenter was built with. The presenter then re-checks that field and the save item's
 * state. The saved-card list is loaded once the view exists, and CardBinListObserver reports it to
 * the presenter. When saving needs 3-D Secure, webViewLauncher takes the result, gets the
 * payment_intent and waits via presenter.awaitSOF for the new card, which AddSOFPaymentObserver
 * handles. Dialogs cover card-limit and pre-authorisation failures, and success ends the activity
 * with RESULT_OK.
 */
package com.thoughtworks.ezlink.workflows.main.sof.add

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputLayout
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.FormFragment
import com.thoughtworks.ezlink.models.sof.SOFEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.UiUtils
import io.reactivex.Single

/**
 * The add-bank-card form: card number, expiry (MM/YY) and CVV, each checked by the presenter as it
 * is edited; save is enabled once all pass. The saved cards' bins (CardBinListObserver) keep a card
 * from being added twice.
 */
class AddSOFFormFragment : FormFragment(), AddSOFFormContract.View {
    /**
     * Built in onCreate. It must exist before any text listener, menu callback or launcher result
     * uses it.
     */
    lateinit var presenter: AddSOFFormPresenter
    var cardBinList: List<String?>? = null
    /**
     * Null until onCreateOptionsMenu runs.
     */
    var saveItem: MenuItem? = null
    lateinit var tilCardNumber: TextInputLayout
    lateinit var edCardNumber: EditText
    lateinit var tilExpirationDate: TextInputLayout
    lateinit var edExpirationDate: EditText
    lateinit var tilCVV: TextInputLayout
    lateinit var edCVV: EditText
    /**
     * Shared by reference with the presenter, so the listeners' writes are exactly what its
     * validate methods see.
     */
    private val sofData = AddSOFData()

    /** The 3-D Secure page returns here; the new card is then awaited in the saved list. */
    val webViewLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val uri = result.data?.getStringExtra("uri")
        // Both RESULT_OK and a "uri" extra are needed. A cancelled or failed page leaves the form
        // as it was.
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            // A URI with no payment_intent parameter sends an empty string to awaitSOF.
            val paymentIntent = Uri.parse(uri).getQueryParameter("payment_intent") ?: ""
            @Suppress("UNCHECKED_CAST")
            (presenter.awaitSOF(sofData.cardNumber!!, paymentIntent) as Single<SOFEntity>)
                .subscribeOn(presenter.schedulerProvider.io())
                .observeOn(presenter.schedulerProvider.ui())
                .subscribe(AddSOFPaymentObserver(presenter))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        // sofData is passed here, so the presenter and this fragment read and write the same form
        // data.
        presenter = AddSOFFormPresenter(this, appComponent.dataSource(), appComponent.schedulerProvider(),
            appComponent.sofHelper(), appComponent.userProfileDataSource(), sofData)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_add_sof_form, container, false)
        tilCardNumber = view.findViewById(R.id.til_card_number)
        edCardNumber = view.findViewById(R.id.ed_card_number)
        tilExpirationDate = view.findViewById(R.id.til_expiration_date)
        edExpirationDate = view.findViewById(R.id.ed_expiration_date)
        tilCVV = view.findViewById(R.id.til_cvv)
        edCVV = view.findViewById(R.id.ed_cvv)
        // Spaces are stripped before storing, so "4111 1111" becomes "41111111", and the number is
        // re-checked on every keystroke.
        edCardNumber.doAfterTextChanged {
            sofData.cardNumber = it.toString().replace(" ", "")
            presenter.validateCardNumber()
            presenter.updateSaveButton()
        }
        edCVV.doAfterTextChanged {
            sofData.cvv = it.toString()
            presenter.validateCvv()
            presenter.updateSaveButton()
        }
        // The expiry is parsed only when the field loses focus. While it is being typed, sofData
        // keeps the previous value.
        edExpirationDate.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // "MM/YY"; anything else leaves the expiry unset
                val parts = edExpirationDate.text.toString().split("/")
                val month = parts.getOrNull(0)?.trim()?.toIntOrNull() ?: 0
                // A missing year defaults to -1 so that it fails the 0..99 range check. A default
                // of 0 would pass and become the year 2000.
                val year = parts.getOrNull(1)?.trim()?.toIntOrNull() ?: -1
                // Worked cases: "07/27" gives month 7 and year 27, which is valid, so the stored
                // expiry is 7 and 2027. "13/27" fails on the month. "07/2027" fails because 2027
                // is outside 0..99. "07" has only one part. Every invalid case stores 0 and 0.
                val valid = parts.size == 2 && month in 1..12 && year in 0..99
                sofData.expirationMonth = if (valid) month else 0
                sofData.expirationYear = if (valid) 2000 + year else 0
                presenter.validateExpirationDate()
                presenter.updateSaveButton()
            }
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached before the saved-card list is requested, so the
        // CardBinListObserver result has an attached presenter to report to.
        presenter.attach()
        presenter.dataSource.getSOFList()
            .subscribeOn(presenter.schedulerProvider.io())
            .observeOn(presenter.schedulerProvider.ui())
            .subscribe(CardBinListObserver(presenter))
    }

    override fun onDestroyView() {
        // Detached before the views go, which is the reverse of onViewCreated.
        presenter.detach()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.add_sof_form, menu)
        // The save item is stored before updateSaveButton, so the menu starts out matching
        // whatever the form already holds.
        saveItem = menu.findItem(R.id.action_save_sof)
        presenter.updateSaveButton()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_save_sof) return super.onOptionsItemSelected(item)
        presenter.submitAddSOF()
        return true
    }

    /**
     * Turns the activity's progress indicator on or off.
     */
    fun toggleProgressDialog(show: Boolean) = UiUtils.setProgressVisible(activity, show)

    fun showStatus(code: Int, message: String?) = showFormError(code, message)

    /**
     * Status messages, errors and after-hook failures all end in the same form error display.
     */
    fun showError(code: Int, message: String?) = showFormError(code, message)

    fun handleAfterHookFailException(code: Int, message: String?) = showFormError(code, message)

    /** The card's first six digits match a saved card. */
    fun onCardBinMatched() = UiUtils.setErrorMessage(tilCardNumber, getString(R.string.card_already_in_your_account))

    /** The account may add no more cards (E420: above the limit, E419: at it); the form closes. */
    fun handleRestrictedError(code: String) {
        // Only "E420" picks the over-limit message, and any other code gets the at-limit one. The
        // dialog cannot be cancelled, and its OK button finishes the activity.
        val builder = CustomDialog.Builder(requireContext())
        builder.message = getString(if (code == "E420") R.string.sof_count_exceed_limitation else R.string.sof_count_equal_limitation)
        builder.positiveText = getString(R.string.ok)
        builder.positiveListener = android.content.DialogInterface.OnClickListener { _, _ -> activity?.finish() }
        builder.cancelable = false
        builder.build().show()
    }

    /** The card failed pre-authorisation: the given message, or the general one. */
    fun handlePreAuthError(code: Int, message: String?) {
        // The title is always the unsuccessful pre-authorisation text, and the form stays open
        // after OK.
        val builder = CustomDialog.Builder(requireContext())
        builder.title = getString(R.string.unsuccessful_pre_authorisation)
        builder.message = message ?: getString(R.string.pre_auth_error)
        builder.positiveText = getString(R.string.ok)
        builder.build().show()
    }

    fun handleAddSOFSuccess(entity: SOFEntity) {
        // RESULT_OK tells the opener that a card was added.
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }
}
