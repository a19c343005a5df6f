/*
 * Backs the reset-PIN form, whose fields are the account (mobile or email), password and OTP held
 * in eWalletValidateRequest. restoreFormState normalises null fields to empty strings and puts the
 * saved password and OTP back into their inputs. validateAccount checks the account against the
 * email and mobile patterns and shows an error on the fragment's account layout. updateNextButton
 * enables Next only when all three fields are filled in. SendOtpObserver and ValidateUserObserver
 * add their subscriptions to disposables, and onDestroy clears them.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.reset

import android.text.TextUtils

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.ewallet.EWalletValidateRequest
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider

import io.reactivex.disposables.CompositeDisposable

import java.util.regex.Pattern

class ResetPinFormPresenter(val dataSource: DataSource,
                            val schedulerProvider: BaseSchedulerProvider?,
                            val view: ResetPinFormContract.View,
                            val eWalletValidateRequest: EWalletValidateRequest) : ResetPinFormContract.Presenter {


    val disposables = CompositeDisposable()
    var otpInFlight = false
    var accountValid = false
    val emailPattern = Pattern.compile("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+$")
    /**
     * Matches exactly eight digits that begin with 8 or 9, so "91234567" passes while "71234567"
     * and "9123456" fail.
     */
    val mobilePattern = Pattern.compile("^[89][0-9]{7}$")

    override fun onDestroy() {
        disposables.clear()
    }

    /**
     * Each field ends up non-null. validateAccount needs this, because Pattern.matcher throws on a
     * null input.
     */
    override fun restoreFormState() {
        if (eWalletValidateRequest.mobileOrEmail != null) {
            eWalletValidateRequest.mobileOrEmail = eWalletValidateRequest.mobileOrEmail ?: ""
        } else {
            eWalletValidateRequest.mobileOrEmail = ""
        }
        if (eWalletValidateRequest.password != null) {
            UiUtils.setTextKeepSelection((view as ResetPinFormFragment).edPassword, eWalletValidateRequest.password ?: "")
            eWalletValidateRequest.password = eWalletValidateRequest.password ?: ""
        } else {
            eWalletValidateRequest.password = ""
        }
        if (eWalletValidateRequest.otp != null) {
            UiUtils.setTextKeepSelection((view as ResetPinFormFragment).edOtp, eWalletValidateRequest.otp ?: "")
            eWalletValidateRequest.otp = eWalletValidateRequest.otp ?: ""
        } else {
            eWalletValidateRequest.otp = ""
        }
    }

    /**
     * The result is stored in accountValid. The fragment's layout is updated only when it has been
     * bound.
     */
    fun validateAccount() {
        val account = eWalletValidateRequest.mobileOrEmail
        accountValid = emailPattern.matcher(account).matches() || mobilePattern.matcher(account).matches()

        val errorUsername = !accountValid
        val fragment = view as ResetPinFormFragment
        val textInputLayoutAccount = fragment.textInputLayoutAccount ?: return
        textInputLayoutAccount.isErrorEnabled = errorUsername
        // A valid account only clears the error, and no message is set.
        if (!errorUsername) return
        val request = fragment.eWalletValidateRequest
        val mobileNumber = request!!.mobileOrEmail
        // "[0-9]*" also matches the empty string, so empty input takes this branch and gets "This
        // field is required". "81x" goes to the email branch and gets the email message.
        val isNumber = Pattern.compile("[0-9]*").matcher(mobileNumber).matches()
        if (isNumber) {
            fragment.textInputLayoutAccount!!.error = if (TextUtils.isEmpty(mobileNumber)) {
                "This field is required"
            } else {
                "Your mobile number should start with a 8 or 9 and contains 8 digits"
            }
        } else {
            fragment.textInputLayoutAccount!!.error = if (TextUtils.isEmpty(mobileNumber)) {
                "This field is required"
            } else {
                "Please fill in valid email address"
            }
        }
    }

    fun updateNextButton() {
        val account = eWalletValidateRequest.mobileOrEmail
        val pwd = eWalletValidateRequest.password
        val otp = eWalletValidateRequest.otp
        // The button depends only on the fields being non-empty, not on accountValid. For example,
        // "123" with a password and an OTP still enables it.
        val activated = !TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(otp)
        val fragment = view as ResetPinFormFragment
        fragment.btnNext!!.isActivated = activated
        fragment.btnNext!!.isEnabled = activated
    }

}
