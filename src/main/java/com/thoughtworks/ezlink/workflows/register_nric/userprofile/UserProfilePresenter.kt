/*
 * Validates and normalises the profile form, keeping the shared UserEntity as the store of field
 * values and pushing changes back into the fragment's widgets. populateView seeds the form from
 * the entity, and each setter normalises and stores one field, then refreshes the Next button. The
 * validate methods trim input, set their error state and leave pass/fail flags, which the fragment
 * reads right after calling them. Most methods cast view to UserProfileFragment and need a
 * non-null entity.
 */
package com.thoughtworks.ezlink.workflows.register_nric.userprofile

import android.text.TextUtils
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.DateFormatUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import java.util.Date
import java.util.regex.Pattern

class UserProfilePresenter(
        val view: UserProfileContract.View,
        val userEntity: UserEntity?
) : UserProfileContract.Presenter {
    val emailPattern = Pattern.compile("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+$")

    /**
     * The three flags start false and change only in the validate methods.
     */
    var firstNameValid = false

    var emailValid = false

    var birthdayValid = false

    fun populateView() {
        val userEntity = userEntity!!
        val infoFirstName = userEntity.firstName
        // A stored first name is shown in the field and then title-cased through setFirstName. A
        // missing one goes through setFirstName as an empty string.
        if (infoFirstName != null) {
            UiUtils.setTextKeepSelection((view as UserProfileFragment).edFirstName, infoFirstName ?: "")
            setFirstName(userEntity.firstName ?: "")
        } else {
            setFirstName("")
        }
        val infoEmail = userEntity.email
        if (infoEmail != null) {
            UiUtils.setTextKeepSelection((view as UserProfileFragment).edEmail, infoEmail)
            userEntity.email = (userEntity.email ?: "")
            updateNextButton()
        } else {
            userEntity.email = ""
            updateNextButton()
        }
        val infoBirthday = userEntity.birthday
        if (infoBirthday != null) {
            // The birthday is stored as ddMMyyyy text. If it cannot be parsed, date is null and
            // setBirthday clears the stored value instead of showing it.
            val date = DateFormatUtils.parseDate(infoBirthday, "ddMMyyyy")
            if (date != null) {
                (view as UserProfileFragment).showBirthday(date)
            }
            setBirthday(date)
        } else {
            setBirthday(null)
        }
    }

    fun validateBirthday() {
        val userEntity = userEntity!!
        // Validity only checks that a birthday is stored. A non-null error turns on the layout's
        // error state, and null clears it.
        birthdayValid = userEntity.birthday != null
        (view as UserProfileFragment).textInputLayoutBirthday?.error = if (birthdayValid) null else " "
        if (birthdayValid) {
            // Re-renders the stored ddMMyyyy value in the dd/MM/yyyy display form.
            val date = DateFormatUtils.parseDate(userEntity.birthday, "ddMMyyyy")
            (view as UserProfileFragment).showBirthday(date)
        }
    }

    fun validateEmail() {
        val userEntity = userEntity!!
        val email = userEntity.email?.trim { it <= ' ' }
        if (email?.length != userEntity.email?.length) {
            email?.let {
                UiUtils.setTextKeepSelection((view as UserProfileFragment).edEmail, it)
            }
        }
        emailValid = emailPattern.matcher(email).matches()
        (view as UserProfileFragment).textInputLayoutEmail?.error = if (emailValid) null else " "
        // The trimmed value is stored even when it fails the pattern.
        userEntity.email = email
    }

    fun validateFirstName() {
        val userEntity = userEntity!!
        val firstName = userEntity.firstName?.trim { it <= ' ' }
        if (firstName?.length != userEntity.firstName?.length) {
            firstName?.let {
                UiUtils.setTextKeepSelection((view as UserProfileFragment).edFirstName, it)
            }
        }
        // Valid means non-empty after trimming, so a name made only of spaces fails.
        firstNameValid = firstName?.isEmpty()!!.not()
        (view as UserProfileFragment).textInputLayoutFirstname?.error = if (firstNameValid) null else " "
        userEntity.firstName = firstName
    }

    fun updateNextButton() {
        val userEntity = userEntity!!
        // Enables Next only when first name, email and birthday are all non-empty.
        // TextUtils.isEmpty treats null as empty too.
        val isEnable = !(TextUtils.isEmpty(userEntity!!.firstName) || TextUtils.isEmpty(userEntity!!.email) || TextUtils.isEmpty(userEntity!!.birthday))
        UiUtils.setEnabledAlpha((view as UserProfileFragment).btnNext, isEnable)
    }

    fun setBirthday(date: Date?) {
        // Stored as ddMMyyyy text, the same form that populateView and validateBirthday parse
        // back.
        userEntity!!.birthday = if (date == null) null else DateFormatUtils.formatDate("ddMMyyyy", date)
        updateNextButton()
    }

    fun setFirstName(firstName: String) {
        val transformedStr = StringUtils.toTitleCase(firstName)

        // The field is rewritten only when the transformation changed the text.
        if (transformedStr != firstName)
            UiUtils.setTextKeepSelection((this.view as UserProfileFragment).edFirstName, transformedStr)

        userEntity!!.firstName = transformedStr
        updateNextButton()
    }

    override fun onDestroy() {
        TODO("not implemented")
    }
}
