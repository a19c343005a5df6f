/*
 * Dialog for editing the address and postal code. getCustomDialog builds a two-input dialog whose
 * confirm action trims the address and then calls submitData. populateInputs fills the fields and
 * attaches focus listeners and AddressTextWatcher. checkData validates the postal code, skips
 * saving when nothing changed, and otherwise saves through dataSource.editProfile with
 * CheckDataObserver. Confirm is disabled while a lookup or save is running.
 */
package com.thoughtworks.ezlink.workflows.main.profile.dialogs

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.alipay.iap.android.loglite.focus2.AddressInputFocusListener
import com.alipay.iap.android.loglite.focus2.EditProfileShowListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.ui.dialog.CustomDialogWithTwoInput
import com.thoughtworks.ezlink.ui.dialog.DialogBtnAction
import com.thoughtworks.ezlink.ui.dialog.DialogBtnAction2
import com.thoughtworks.ezlink.ui.input.BaseInput
import com.thoughtworks.ezlink.ui.input.FormInput
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.DataUtils
import com.thoughtworks.ezlink.utils.UiUtils

class EditAddressDialogFragment : EditUserProfileDialogFragment() {

    /**
     * Shown and hidden by the watcher and by the lookup observer.
     */
    var loadingContainer: ViewGroup? = null
    var postalCodeInput: FormInput? = null
    var addressInput: FormInput? = null
    /**
     * The edit texts inside the two FormInputs. They stay null until populateInputs assigns them.
     */
    var postalCodeEditText: BaseInput? = null
    var addressEditText: BaseInput? = null
    // Skips the next postal code lookup when the prefilled code is already complete
    var suppressAutoLookup = false

    override fun getTitleResId(): Int {
        return R.string.change_address
    }

    fun getDialogStyle(): Int {
        return DialogFragment.STYLE_NORMAL
    }

    override fun getCustomDialog(): Dialog {
       val dialog =  CustomDialogWithTwoInput(requireContext(), getString(R.string.change_address),
            getString(R.string.change_address_description), DialogBtnAction2 { _, _ -> trimAddressInput()
                submitData() }, DialogBtnAction())
        dialog.setOnShowListener(EditProfileShowListener(this, dialog, 0))
        return dialog
    }

    /**
     * Moves st forward past leading blanks, then moves et back past trailing blanks. For "  ab ",
     * st stops at 2 and et at 3, giving "ab". For an empty or all-blank string the result is "".
     */
    fun trimAddressInput() {
        val s = addressEditText?.text.toString()
        var st = 0
        var et = s.length - 1
        var startFound = false
        // Strips leading and trailing whitespace and control characters
        while (st <= et) {
            // Any character at or below the space character counts as blank, which covers the
            // space and ASCII control characters.
            val isBlank = s[if (!startFound) st else et] <= ' '
            if (!startFound) {
                if (!isBlank) startFound = true else st++
            } else {
                if (!isBlank) break
                et--
            }
        }
        UiUtils.setTextKeepSelection(addressEditText, s.subSequence(st, et + 1).toString())
    }

    fun onSubmitDone() {

    }

    override fun setConfirmEnabled(enabled: Boolean) {
        val innerDialog = dialog
        // Only a CustomDialog is searched for the confirm view, and any other dialog is left
        // alone. A missing view is skipped.
        if (innerDialog is CustomDialog) {
            val btnConfirm = innerDialog.findViewById<View>(R.id.confirmTv)
            btnConfirm?.isEnabled = enabled
        }
    }

    override fun checkData(userEntity: UserEntity?) {
        // The postal code must be exactly six characters. A null edit text also fails this check
        // and shows the error.
        if (postalCodeEditText?.length() != 6) {
            postalCodeInput?.setSubInfo("Invalid information entered, please try again")
            postalCodeInput?.showError()
            return
        }
        // When both fields match the stored values, the parent is notified with null and no
        // request is sent.
        if (addressEditText?.text.toString() == userEntity?.address && postalCodeEditText?.text.toString() == userEntity?.postalCode) {
            notifyParentOfUpdate(null)
            return
        }
        // The edits go to the object DataUtils.deepCopy returns, not to the userEntity argument
        // directly.
        val result = DataUtils.deepCopy(userEntity) as UserEntity?
        result?.address = addressEditText?.text.toString()
        result?.postalCode = postalCodeEditText?.text.toString()
        // Confirm stays disabled until CheckDataObserver re-enables it on error or notifies the
        // parent on success.
        setConfirmEnabled(false)
        val single = dataSource.editProfile(result).subscribeOn(schedulerProvider.io())
        com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(schedulerProvider, single).subscribe(CheckDataObserver(this))
    }

    override fun populateInputs(userEntity: UserEntity?) {
        // Null fields become "" because the text in an input is never null. Without this, an
        // untouched field could never match in checkData, and every confirm would trigger a save.
        // Note that this changes the passed entity.
        if (userEntity?.address == null) userEntity?.address = ""
        if (userEntity?.postalCode == null) userEntity?.postalCode = ""

        // The edit texts are fetched here, and the watchers and observers rely on them from this
        // point on.
        postalCodeEditText = postalCodeInput?.getEditText()
        addressEditText = addressInput?.getEditText()
        addressEditText?.setText(userEntity?.address)
        addressEditText?.onFocusChangeListener = AddressInputFocusListener(this, addressEditText, 0)
            postalCodeEditText?.setText(userEntity?.postalCode)
            // The watcher is added after setText, so this prefill is not seen by it; the first change
            // it receives is the user's own (a pasted code too) and is looked up.
            postalCodeEditText?.onFocusChangeListener =
                AddressInputFocusListener(this, postalCodeEditText, 1)
            postalCodeEditText?.addTextChangedListener(AddressTextWatcher(this, addressEditText))
    }

    /**
     * Shows the message in a notification bar on the activity's content root, then closes the
     * dialog. It does nothing without an activity, and a null message is shown as empty text.
     */
    fun showErrorBar(errorMessage: String?) {
        val activity = activity ?: return
        val snackBarRootView: ViewGroup =
            activity.window.decorView.findViewById(android.R.id.content)
        val actualErrorLayout = NotificationBarsView.errorLayoutRes
        NotificationBarsView.showMessagesWithDismiss(snackBarRootView,
            arrayOf(errorMessage.orEmpty()),
            actualErrorLayout,
            NotificationBarsView.mediumOffset)
        dismiss()
    }
}
