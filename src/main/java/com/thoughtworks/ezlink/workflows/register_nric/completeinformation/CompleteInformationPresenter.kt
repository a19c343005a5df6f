package com.thoughtworks.ezlink.workflows.register_nric.completeinformation

import android.text.TextUtils
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.UiUtils
import java.util.Date
import java.util.regex.Pattern

/**
 * Checks the details a signed-in user still has to give (first name, email, birthday, postal code,
 * address) and keeps Next enabled only while all are filled and the data-protection box is ticked.
 * Leaving a field checks it (the fragment's focus callbacks call onRetry, onSkip, onConfirm,
 * onSubmit and onCancel for the five fields in that order).
 */
class CompleteInformationPresenter(val view: CompleteInformationContract.View, val user: UserEntity?) :
    CompleteInformationContract.Presenter {
    private val emailPattern = Pattern.compile("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+$")

    var isFirstNameValid = false
    var isEmailValid = false
    var isBirthdayValid = false
    var isPostalCodeValid = false
    var isAddressValid = false

    private val fragment get() = view as CompleteInformationFragment

    /** Fills the fields from the stored user. */
    override fun subscribe() {
        val user = user ?: return
        user.firstName?.let { UiUtils.setTextKeepSelection(fragment.edFirstName, it) }
        user.email?.let { UiUtils.setTextKeepSelection(fragment.edEmail, it) }
        DateFormatUtils.parseDate(user.birthday, "ddMMyyyy")?.let { fragment.displayBirthday(it) }
        user.postalCode?.let { UiUtils.setTextKeepSelection(fragment.edPostal, it) }
        user.address?.let { UiUtils.setTextKeepSelection(fragment.edAddress, it) }
        onUserInfoChanged()
    }

    fun onFirstnameChanged(name: String) {
        user!!.firstName = name
        onUserInfoChanged()
    }

    /** Stored as ddMMyyyy text, e.g. 5 March 1990 as "05031990". */
    fun onBirthdayChanged(birthday: Date) {
        user!!.birthday = DateFormatUtils.formatDate("ddMMyyyy", birthday)
        onUserInfoChanged()
    }

    fun onPdpaCheckedChanged() = onUserInfoChanged()

    fun onUserInfoChanged() {
        val user = user!!
        val complete = !(TextUtils.isEmpty(user.firstName) || TextUtils.isEmpty(user.email) ||
            TextUtils.isEmpty(user.birthday) || TextUtils.isEmpty(user.postalCode) || TextUtils.isEmpty(user.address))
        UiUtils.setEnabledAlpha(fragment.btnNext, complete && fragment.isPdpaChecked)
    }

    fun onRetry() = validateFirstName()

    fun onSkip() = validateEmail()

    fun onConfirm() = validateBirthday()

    fun onSubmit() = validatePostalCode()

    fun onCancel() = validateAddress()

    fun validateFirstName() {
        user!!.firstName = user.firstName?.trim()
        isFirstNameValid = !TextUtils.isEmpty(user.firstName)
        fragment.textInputLayoutFirstname?.error = if (isFirstNameValid) null else " "
    }

    fun validateEmail() {
        user!!.email = user.email?.trim()
        isEmailValid = user.email != null && emailPattern.matcher(user.email!!).matches()
        fragment.textInputLayoutEmail?.error = if (isEmailValid) null else " "
    }

    fun validateBirthday() {
        isBirthdayValid = DateFormatUtils.parseDate(user!!.birthday, "ddMMyyyy") != null
        fragment.textInputLayoutBirthday?.error = if (isBirthdayValid) null else " "
    }

    fun validatePostalCode() {
        isPostalCodeValid = !TextUtils.isEmpty(user!!.postalCode)
        fragment.textInputLayoutPostal?.error = if (isPostalCodeValid) null else " "
    }

    fun validateAddress() {
        user!!.address = user.address?.trim()
        isAddressValid = !TextUtils.isEmpty(user.address)
        fragment.textInputLayoutAddress?.error = if (isAddressValid) null else " "
    }
}
