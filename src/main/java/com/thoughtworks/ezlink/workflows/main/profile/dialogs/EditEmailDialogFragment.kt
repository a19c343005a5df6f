/*
 * Lets the user change the account email in a dialog with one text input. populateInputs sets up
 * the validation pattern, a masked hint of the current email and the input callbacks. Confirming
 * trims the text and calls submitData, and checkData then decides the outcome: an invalid entry
 * shows an error, an unchanged email notifies the parent with null, and a new email sends an email
 * OTP request. On success CheckDataObserver opens the OTP activity with request code 1001, and
 * onActivityResult hands the returned user to the parent's presenter before dismissing.
 */
package com.thoughtworks.ezlink.workflows.main.profile.dialogs

import com.alipay.iap.android.loglite.focus2.EditProfileShowListener
import com.alipay.iap.android.loglite.focus2.EmailDialogAction
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialogWithInput
import com.thoughtworks.ezlink.ui.dialog.DialogBtnAction
import com.thoughtworks.ezlink.ui.dialog.DialogBtnAction1
import com.thoughtworks.ezlink.ui.input.Input
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferencePresenter

import io.reactivex.schedulers.Schedulers

class EditEmailDialogFragment : EditUserProfileDialogFragment() {
    /**
     * Stays null until populateInputs runs, and while it is null checkData treats every entry as
     * invalid.
     */
    var emailPattern: java.util.regex.Pattern? = null
    var formInput: com.thoughtworks.ezlink.ui.input.FormInput? = null
    var input: com.thoughtworks.ezlink.ui.input.Input? = null

    /**
     * Returns the companion's otpType, which is 0 for email.
     */
    fun getDialogType(): Int {
        return otpType
    }

    @androidx.annotation.StringRes
    override fun getTitleResId(): Int {
        return com.thoughtworks.ezlink.R.string.change_email
    }

    public override fun getCustomDialog(): android.app.Dialog {
        val context = requireContext()
        val string = getString(com.thoughtworks.ezlink.R.string.change_email)
        // Trimming first means pasted spaces cannot fail the pattern or the equality check against
        // the current email.
        val action = DialogBtnAction1 { _: String? ->
            trimInput()
            submitData()
        }
        val action1 = DialogBtnAction()
        val dialog = CustomDialogWithInput(context, string, "", action, action1)
        dialog.setOnShowListener(EditProfileShowListener(this, dialog, 1))
        return dialog
    }

    fun initDialog() {}

    // Strips leading and trailing control characters and spaces from the entered text
    fun trimInput() {
        UiUtils.setTextKeepSelection(input, input?.getText().toString().trim { it <= ' ' })
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        val dialog = getDialog()
        // Only a CustomDialog is searched for confirmTv, so the call does nothing when the dialog
        // is null or of another type.
        if (dialog is com.thoughtworks.ezlink.ui.dialog.CustomDialog) {
            dialog.findViewById<android.view.View?>(com.thoughtworks.ezlink.R.id.confirmTv)?.setEnabled(enabled)
        }
    }

    fun onDialogShow(dialog: android.app.Dialog) {
        // The confirm button starts disabled each time the dialog is shown.
        setConfirmEnabled(false)
    }

    override fun checkData(entity: UserEntity?) {
        val email: String = input?.getText().toString()
        val emailMatcher = emailPattern?.matcher(email)
        if (emailMatcher == null || !emailMatcher.matches()) {
            formInput?.setSubInfo("Please fill in valid email address")
            formInput?.showError()
        } else if (email == entity?.email) {
            // An unchanged email sends no request and only notifies the parent.
            notifyParentOfUpdate(null)
        } else {
            // Confirm stays disabled while the request is pending, which blocks a second
            // submission, and CheckDataObserver re-enables it.
            setConfirmEnabled(false)
            val request = com.thoughtworks.ezlink.models.authentication.EmailOtpRequest(email)
            request.checkAvailability = true
            // The OTP call is subscribed on the io scheduler, so the network work stays off the
            // main thread.
            com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(
                schedulerProvider,
                dataSource.sendEmailOtp(request).subscribeOn(schedulerProvider.io())
            )
                .subscribe(CheckDataObserver(this, email))
        }
    }

    override fun populateInputs(entity: UserEntity?) {
        emailPattern =
            java.util.regex.Pattern.compile("^[a-zA-Z0-9_.+-]+@[a-zA-Z0-9-]+\\.[a-zA-Z0-9-.]+$")
        // formInput must be assigned before this runs, because the cast of its edit text to Input
        // needs a non-null value.
        input = formInput?.getEditText() as Input
        input?.setHint(
            com.thoughtworks.ezlink.utils.StringUtils.maskMiddle(
                entity?.email,
                entity?.email?.indexOf('@') ?: 0
            )
        )
        com.thoughtworks.ezlink.utils.UiUtils.setFocusChangeCallbacks(
            input,
            EmailDialogAction(this),
            null
        )
        com.thoughtworks.ezlink.utils.UiUtils.addTextChangedCallback(
            input,
            com.alipay.iap.android.loglite.dialog2.IndexedAction(this, 13)
        )
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 is the request code that CheckDataObserver uses when it starts the OTP activity.
        if (requestCode == 1001 && resultCode == android.app.Activity.RESULT_OK) {
            val customerEntity = data?.getParcelableExtra<UserEntity>("result_otp_response")
            (getParentFragment() as EditUserProfileDialogFragment.OnDialogFinishListener?)?.let {
                if (customerEntity != null) {
                    ((it as com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferenceFragment).presenter as ProfilePreferencePresenter).saveUser(customerEntity)
                }
            }
            // The dialog is dismissed on any OK result, even one without a user, and allowing
            // state loss avoids a failure when the host's state is already saved.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Receives the result of the email OTP request and holds the fragment so it can re-enable
     * confirm and launch the next step.
     */
    class CheckDataObserver(activity: EditEmailDialogFragment, email: String) :
        com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver<Any>() {
        private val activity: com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditEmailDialogFragment
        private val email: String

        init {
            this.activity = activity
            this.email = email
        }

        public override fun onSubscribe(disposable: io.reactivex.disposables.Disposable) {
            // The subscription joins the fragment's composite, so clearing that composite cancels
            // a pending request.
            activity.compositeDisposable.add(disposable)
        }

        public override fun onSuccess(data: Any) {
            activity.setConfirmEnabled(true)
            val intent = android.content.Intent(
                activity.getContext(),
                com.thoughtworks.ezlink.workflows.main.profile.change_with_otp.ChangeMobileEmailOtpActivity::class.java
            )
                .putExtra("args_email", email)
                .putExtra("args_otp_type", otpType)
            // The result comes back to onActivityResult under request code 1001.
            activity.startActivityForResult(intent, 1001)
        }

        public override fun handleError(e: Throwable) {
            com.thoughtworks.ezlink.utils.ErrorUtils.handleErrorWithCallbacks(
                e,
                EmailDialogAction(activity),
                true
            )
            // Confirm is re-enabled after an error so the user can retry.
            activity.setConfirmEnabled(true)
        }
    }

    companion object {
        private val otpType = 0
    }
}
