/*
 * Lets the user change the account mobile number in a dialog with one text input. populateInputs
 * places a phone icon at the start of the input, sets a masked hint of the current number and
 * attaches the focus and text callbacks. Confirming calls submitData, and checkData then validates
 * against an eight-digit pattern. An invalid number shows an error, and an unchanged one notifies
 * the parent with null. A new number sends a mobile OTP request, and on success CheckDataObserver
 * opens the OTP activity with request code 1001. onActivityResult then passes the returned user to
 * the parent's presenter and dismisses. Confirm is off while a request runs, and the observer
 * turns it back on after success or error.
 */
package com.thoughtworks.ezlink.workflows.main.profile.dialogs

import androidx.core.content.ContextCompat

import com.alipay.iap.android.loglite.focus2.EditProfileShowListener
import com.alipay.iap.android.loglite.focus2.MobileDialogAction
import com.thoughtworks.ezlink.models.authentication.MobileOtpRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialogWithInput
import com.thoughtworks.ezlink.ui.dialog.DialogBtnAction
import com.thoughtworks.ezlink.ui.dialog.DialogBtnAction1
import com.thoughtworks.ezlink.ui.input.Input
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProvider
import com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferencePresenter

import io.reactivex.schedulers.Schedulers

class EditMobileDialogFragment : EditUserProfileDialogFragment() {
    var formInput: com.thoughtworks.ezlink.ui.input.FormInput? = null
    var input: com.thoughtworks.ezlink.ui.input.Input? = null
    /**
     * The number must start with 8 or 9 and have exactly eight digits: "91234567" matches, but
     * "61234567" and "9123456" do not. The pattern is compiled at construction, so unlike the
     * email pattern it is never null.
     */
    val mobilePattern: java.util.regex.Pattern? =
        java.util.regex.Pattern.compile("^[89][0-9]{7}$")

    fun getDialogType(): Int {
        return 0
    }

    @androidx.annotation.StringRes
    override fun getTitleResId(): Int {
        return com.thoughtworks.ezlink.R.string.change_mobile_number
    }

    public override fun getCustomDialog(): android.app.Dialog {
        val context = requireContext()
        val titleString = getString(com.thoughtworks.ezlink.R.string.change_mobile_number)
        val description = getString(com.thoughtworks.ezlink.R.string.change_mobile_number_description)
        // The text is submitted exactly as entered, so any surrounding spaces make the pattern
        // check fail.
        val action = DialogBtnAction1 { submitData() }
        val action1 = DialogBtnAction()
        val dialog = CustomDialogWithInput(context, titleString, description, action, action1)
        dialog.setOnShowListener(EditProfileShowListener(this, dialog, 2))
        return dialog
    }

    fun initDialog() {}

    fun onDialogShow(dialog: android.app.Dialog) {
        // Confirm starts disabled each time the dialog is shown.
        setConfirmEnabled(false)
    }

    override fun setConfirmEnabled(enabled: Boolean) {
        val dialog = getDialog()
        // Only a CustomDialog is searched for confirmTv, so a null or other dialog leaves the
        // button unchanged.
        if (dialog is com.thoughtworks.ezlink.ui.dialog.CustomDialog) {
            dialog.findViewById<android.view.View?>(com.thoughtworks.ezlink.R.id.confirmTv)?.setEnabled(enabled)
        }
    }

    override fun checkData(entity: UserEntity?) {
        val mobile: String = input?.getText().toString()
        val mobileMatcher = mobilePattern?.matcher(mobile)
        if (mobileMatcher == null || !mobileMatcher.matches()) {
            formInput?.setSubInfo("Your mobile number should start with a 8 or 9 and contains 8 digits")
            formInput?.showError()
        } else if (mobile == entity?.mobileNumber) {
            notifyParentOfUpdate(null)
        } else {
            // Confirm stays disabled during the request to block a second submission, and
            // CheckDataObserver re-enables it.
            setConfirmEnabled(false)
            // Only the mobile field is set on the request.
            val request = MobileOtpRequest()
            request.mobile = mobile
            // The OTP call is subscribed on the io scheduler so the network work stays off the
            // main thread.
            com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(
                schedulerProvider,
                dataSource.sendMobileOtp(request).subscribeOn(schedulerProvider.io())
            )
                .subscribe(CheckDataObserver(this, mobile))
        }
    }

    override fun populateInputs(entity: UserEntity?) {
        // formInput must be assigned first, because the cast of its edit text to Input needs a
        // non-null value.
        input = formInput?.getEditText() as Input
        // Android returns the relative drawables in start, top, end, bottom order, so index 0 is
        // the start slot.
        val currentDrawables: Array<android.graphics.drawable.Drawable?> =
            input?.getCompoundDrawablesRelative() ?: arrayOfNulls<android.graphics.drawable.Drawable>(0)
        val leftFinal = ContextCompat.getDrawable(
            requireContext(),
            com.thoughtworks.ezlink.R.drawable.mobile_65_light_layer
        )
        // Only the start drawable is replaced, and the top, end and bottom drawables are passed
        // back unchanged.
        currentDrawables[0] = leftFinal
        input?.setCompoundDrawablesRelativeWithIntrinsicBounds(
            currentDrawables[0],
            currentDrawables[1],
            currentDrawables[2],
            currentDrawables[3]
        )
        // The hint shows the current number with its prefix masked by maskPrefix.
        input?.setHint(com.thoughtworks.ezlink.utils.StringUtils.maskPrefix(entity?.mobileNumber))
        com.thoughtworks.ezlink.utils.UiUtils.setFocusChangeCallbacks(
            input,
            MobileDialogAction(this),
            null
        )
        com.thoughtworks.ezlink.utils.UiUtils.addTextChangedCallback(
            input,
            com.alipay.iap.android.loglite.dialog2.IndexedAction(this, 14)
        )
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 matches the request code that CheckDataObserver uses to start the OTP activity.
        if (requestCode == 1001 && resultCode == android.app.Activity.RESULT_OK) {
            val customerEntity = data?.getParcelableExtra<UserEntity>("result_otp_response")
            (getParentFragment() as EditUserProfileDialogFragment.OnDialogFinishListener?)?.let {
                if (customerEntity != null) {
                    ((it as com.thoughtworks.ezlink.workflows.main.profile.profilepreference.ProfilePreferenceFragment).presenter as ProfilePreferencePresenter).saveUser(customerEntity)
                }
            }
            // The dialog is dismissed on any OK result, and allowing state loss avoids a failure
            // after the host's state is saved.
            dismissAllowingStateLoss()
        }
    }

    /**
     * Receives the result of the mobile OTP request and holds the fragment so it can restore
     * confirm and launch the OTP step.
     */
    class CheckDataObserver(activity: EditMobileDialogFragment, mobileNumber: String) :
        com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver<Any>() {
        private val activity: com.thoughtworks.ezlink.workflows.main.profile.dialogs.EditMobileDialogFragment
        private val mobileNumber: String

        init {
            this.activity = activity
            this.mobileNumber = mobileNumber
        }

        public override fun onSubscribe(disposable: io.reactivex.disposables.Disposable) {
            // The subscription joins the fragment's composite, so clearing that composite cancels
            // a pending request.
            activity.compositeDisposable.add(disposable)
        }

        public override fun onSuccess(data: Any) {
            activity.setConfirmEnabled(true)
            // The OTP activity gets the new number under "args_mobile" and otpType 1 under
            // "args_otp_type".
            val intent = android.content.Intent(
                activity.getContext(),
                com.thoughtworks.ezlink.workflows.main.profile.change_with_otp.ChangeMobileEmailOtpActivity::class.java
            )
                .putExtra("args_mobile", mobileNumber)
                .putExtra("args_otp_type", otpType)
            // The result comes back to onActivityResult under request code 1001.
            activity.startActivityForResult(intent, 1001)
        }

        public override fun handleError(e: Throwable) {
            com.thoughtworks.ezlink.utils.ErrorUtils.handleErrorWithCallbacks(
                e,
                MobileDialogAction(activity),
                true
            )
            // Confirm is re-enabled after an error so the user can try again.
            activity.setConfirmEnabled(true)
        }
    }

    companion object {
        /**
         * This value, 1 for mobile, is sent to the OTP activity as "args_otp_type".
         */
        private val otpType = 1
    }
}
