package com.thoughtworks.ezlink.workflows.main.kyc.verify

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.alipay.iap.android.loglite.a7.KycVerifyClearListener
import com.alipay.iap.android.loglite.a7.KycVerifyClickListener
import com.alipay.iap.android.loglite.a7.KycVerifyTextAction
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.base.views.CustomInputView
import com.thoughtworks.ezlink.base.views.WheelDatePickerView
import com.thoughtworks.ezlink.models.kyc.CbtKycInfoResponse
import com.thoughtworks.ezlink.workflows.main.kyc.KycResultActivity

/**
 * The KYC verify form (arguments "launch_key_type" and "arg_kyc_info", the details to confirm):
 * the user checks NRIC, birthday, gender, nationality and address, then submits them.
 */
class KycVerifyFragment : Fragment(), KycVerifyContract.View {
    @JvmField
    var presenter: KycVerifyContract.Presenter? = null
    @JvmField
    var requestScreening: Boolean? = false
    @JvmField
    var shouldFinishActivity = true
    lateinit var nricEditView: CustomInputView
    lateinit var birthdayEditView: CustomInputView
    lateinit var genderEditView: CustomInputView
    lateinit var nationalityEditView: CustomInputView
    lateinit var addressEditView: CustomInputView
    lateinit var verifyButton: Button
    lateinit var progressBar: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_kyc_verify, container, false)
        nricEditView = view.findViewById(R.id.nric_edit_view)
        birthdayEditView = view.findViewById(R.id.birthday_edit_view)
        genderEditView = view.findViewById(R.id.gender_edit_view)
        nationalityEditView = view.findViewById(R.id.nationality_edit_view)
        addressEditView = view.findViewById(R.id.address_edit_view)
        verifyButton = view.findViewById(R.id.verify_button)
        progressBar = view.findViewById(R.id.progress_bar)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val appComponent = (requireContext().applicationContext as TalriTixApplication).appComponent
        val info = requireArguments().getParcelable<CbtKycInfoResponse>("arg_kyc_info")
        val kycPresenter = KycVerifyPresenter(this, appComponent.dataSource(), appComponent.schedulerProvider(), appComponent.accountUtil(), info)
        presenter = kycPresenter
        updateFieldState()
        watch(addressEditView, 0, 1)
        watch(nationalityEditView, 2, 3)
        watch(nricEditView, 5, 6)
        birthdayEditView.editTextView.addTextChangedListener(afterChanged { KycVerifyTextAction(this, 4).apply(it) })
        listOf(addressEditView, nationalityEditView, birthdayEditView, nricEditView, genderEditView).forEachIndexed { index, field ->
            field.setEndIconListener(KycVerifyClearListener(this, field.editTextView, index))
        }
        for (field in listOf(birthdayEditView, genderEditView)) field.editTextView.isFocusable = false
        birthdayEditView.editTextView.setOnClickListener(KycVerifyClickListener(this, 3))
        genderEditView.editTextView.setOnClickListener(KycVerifyClickListener(this, 5))
        verifyButton.setOnClickListener {
            AlertDialog.Builder(requireContext()).setMessage(R.string.kyc_verify_confirm)
                .setPositiveButton(R.string.confirm, KycVerifyDialogListener(this, 1))
                .setNegativeButton(R.string.cancel, KycVerifyDialogListener(this, 2)).show()
        }
        kycPresenter.start()
        kycPresenter.updateVerifyButton()
    }

    private fun watch(field: CustomInputView, store: Int, edited: Int) =
        field.editTextView.addTextChangedListener(afterChanged {
            KycVerifyTextAction(this, store).apply(it.toString())
            KycVerifyTextAction(this, edited).apply(it)
        })

    private fun afterChanged(action: (Editable) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) = action(s)
    }

    /** Shows the request's values in the fields that differ from them. */
    fun updateFieldState() {
        val request = (presenter as? KycVerifyPresenter)?.storageRequest ?: return
        val values = listOf(nricEditView to request.nric, birthdayEditView to request.dateOfBirth,
            genderEditView to request.gender, nationalityEditView to request.nationality, addressEditView to request.address)
        for ((field, value) in values) if (field.text != value.orEmpty()) field.text = value.orEmpty()
    }

    fun onBirthdayFieldFocused() = showDatePicker()

    fun onGenderFieldFocused() = showGenderPicker()

    /** Picks the birthday as "yyyy/MM/dd"; closing the picker stores the field's text. */
    fun showDatePicker() {
        val wheel = WheelDatePickerView(requireContext())
        wheel.onDatePickListener = KycVerifyPickerListener(this, 0)
        AlertDialog.Builder(requireContext()).setView(wheel)
            .setPositiveButton(R.string.confirm) { _, _ -> wheel.onDialogClick() }
            .setOnDismissListener(KycVerifyDismissListener(this, 0)).show()
    }

    fun showGenderPicker() {
        val genders = resources.getStringArray(R.array.kyc_verify_genders)
        AlertDialog.Builder(requireContext()).setItems(genders) { dialog, which -> onItemSelected(this, genders, dialog, which) }
            .setOnDismissListener(KycVerifyDismissListener(this, 1)).show()
    }

    /** Asks before leaving the form; leaving finishes the activity or goes back a step. */
    fun onBackPressed() {
        AlertDialog.Builder(requireContext()).setMessage(R.string.are_you_sure_you_want_to_exit)
            .setPositiveButton(R.string.leave, KycVerifyDialogListener(this, 0))
            .setNegativeButton(R.string.cancel, null).show()
    }

    /** Success ends the run as verified; either way the result screen shows [message]. */
    fun showResult(message: String?, success: Boolean) {
        val activity = activity ?: return
        val intent = Intent(activity, KycResultActivity::class.java)
        if (!message.isNullOrEmpty()) intent.putExtra("arg_message", message)
        startActivity(intent)
        if (success) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    override fun onDestroyView() {
        presenter?.detach()
        super.onDestroyView()
    }

    companion object {
        const val REQUEST_CODE = 1001

        /** The gender picker's choice: shows it in the field; closing the dialog stores it. */
        @JvmStatic
        fun onItemSelected(fragment: KycVerifyFragment, genders: Array<String>, dialog: DialogInterface?, which: Int) {
            fragment.genderEditView.text = genders[which]
            dialog?.dismiss()
        }
    }
}
