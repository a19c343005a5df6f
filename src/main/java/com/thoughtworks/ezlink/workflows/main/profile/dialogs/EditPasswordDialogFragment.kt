/*
 * Runs a two-field password change dialog. getCustomDialog builds the dialog, whose confirm action
 * calls submitData, and the base class passes that on to checkData with the stored user.
 * populateInputs wires the two Input fields when the base class reports the inputs are ready.
 * checkData validates the fields locally, then disables confirm, shows a progress overlay and
 * sends a ChangePasswordRequest on the io scheduler, with the result observed through
 * SchedulerUtils. On success the user's password is updated and handed to the parent, and a
 * snackbar is shown; on failure the overlay is hidden and confirm is enabled again.
 */
package com.thoughtworks.ezlink.workflows.main.profile.dialogs

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import com.alipay.iap.android.loglite.focus2.EditProfileShowListener
import com.alipay.iap.android.loglite.focus2.PasswordFocusListener
import com.alipay.iap.android.loglite.callbacks2.i
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.base.views.CustomSnackbar
import com.thoughtworks.ezlink.models.authentication.ChangePasswordRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.ui.dialog.CustomDialogWithTwoInput
import com.thoughtworks.ezlink.ui.dialog.DialogBtnAction
import com.thoughtworks.ezlink.ui.dialog.DialogBtnAction2
import com.thoughtworks.ezlink.ui.input.FormInput
import com.thoughtworks.ezlink.ui.input.Input
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import io.reactivex.disposables.Disposable

class EditPasswordDialogFragment : EditUserProfileDialogFragment() {
    /**
     * populateInputs takes the edit texts from these layouts, and checkData shows validation
     * errors on them.
     */
    var newPasswordLayout: FormInput? = null
    var confirmPasswordLayout: FormInput? = null
    /**
     * These are null until populateInputs assigns them, so every read in checkData uses safe
     * calls.
     */
    var newPasswordInput: Input? = null
    var confirmPasswordInput: Input? = null

    fun getFormType() = 0

    override fun getTitleResId() = R.string.change_password

    fun clearInputs() {}

    /**
     * The safe cast and safe calls make this do nothing when the dialog is not a CustomDialog or
     * has no confirmTv view.
     */
    override fun setConfirmEnabled(isEnabled: Boolean) {
        (dialog as? CustomDialog)?.findViewById<View>(R.id.confirmTv)?.isEnabled = isEnabled
    }

    override fun checkData(user: UserEntity?) {
        // Elvis binds tighter than <, so a missing input counts as length 0: a 7-character entry
        // stops here, and an 8-character one moves on to the next check.
        if (newPasswordInput?.length() ?: 0 < 8) {
            newPasswordLayout?.setSubInfo("Invalid information entered, please try again")
            newPasswordLayout?.showError()
            return
        }

        // Each failing check marks its own field and returns before any request is sent.
        if (!StringUtils.isAlphanumericPassword(confirmPasswordInput?.text)) {
            confirmPasswordLayout?.setSubInfo("Invalid information entered, please try again")
            confirmPasswordLayout?.showError()
            return
        }

        // showNotification also dismisses this dialog, so this path ends the flow.
        if (confirmPasswordInput?.text.toString() == newPasswordInput?.text.toString()) {
            showNotification(getString(R.string.same_password))
            return
        }

        val newPassword = newPasswordInput?.text.toString()
        val confirmPassword = confirmPasswordInput?.text.toString()

        // Confirm is disabled before the call so that a second tap cannot send another request.
        // handleError enables it again, and on success the dialog is dismissed.
        setConfirmEnabled(false)

        dialog?.apply {
            UiUtils.toggleProgressLayout(this@EditPasswordDialogFragment.context, findViewById(R.id.container), true)
        }

        val request = ChangePasswordRequest(newPassword, confirmPassword)

        // The request is subscribed on schedulerProvider.io(), and observeOnUi wraps that Single
        // before the observer below subscribes.
        com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(schedulerProvider,
                dataSource.changePassword(request)
                        .subscribeOn(schedulerProvider.io()))
                .subscribe(object : BaseSingleObserver<Any>() {
                    // Adding the Disposable to compositeDisposable means that clearing that
                    // container cancels a pending request.
                    override fun onSubscribe(d: Disposable) {
                        compositeDisposable.add(d)
                    }

                    override fun onSuccess(any: Any) {
                        // The locally held user gets the submitted password only after the server
                        // accepts it; a null user is skipped.
                        user?.let { it.password = confirmPassword }
                        dialog?.apply {
                            UiUtils.toggleProgressLayout(
                                    this@EditPasswordDialogFragment.context, findViewById(R.id.container), false)
                        }

                        // This saves the user through the parent's presenter and dismisses the
                        // dialog, so the later steps work on the activity rather than on this
                        // dialog.
                        notifyParentOfUpdate(user)
                        activity?.apply {
                            CustomSnackbar.showMessage(
                                    window.decorView.findViewById(R.id.content_frame),
                                    R.layout.snackbar_success,
                                    this@EditPasswordDialogFragment.getString(R.string.your_password_has_been_changed_successfully))
                        }
                        (requireContext().applicationContext as TalriTixApplication).appComponent.biometricHelper().run {
                            // The update prompt is built on the hosting activity, not on this
                            // dialog, which notifyParentOfUpdate has already dismissed. A stored
                            // biometric login still holds the old password: OK clears it.
                            if (isBiometricEnabled()) {
                                val fragmentActivity = requireActivity()
                                val updateHelper = this
                                UiUtils.createAlertDialog(fragmentActivity,
                                        fragmentActivity.getString(R.string.biometric_login_update_title),
                                        fragmentActivity.getString(R.string.biometric_login_update_content),
                                        R.string.ok, -1,
                                        { dialog, _ -> dialog.dismiss(); updateHelper.resetBiometric() },
                                        null).show()
                            }
                        }
                    }

                    // The progress layout is hidden and confirm re-enabled here so the user can
                    // try again. ErrorUtils handles reporting the error.
                    override fun handleError(exception: Throwable) {
                        ErrorUtils.handleErrorWithCallbacks(exception,
                                i(this@EditPasswordDialogFragment, 9), true)

                        dialog?.apply {
                            UiUtils.toggleProgressLayout(
                                    this@EditPasswordDialogFragment.context, findViewById(R.id.container), false)
                        }
                        setConfirmEnabled(true)
                    }
                })
    }

    override fun populateInputs(user: UserEntity?) {
        // Both edit texts must be Input instances; a null from either layout fails the non-null
        // cast.
        newPasswordInput = newPasswordLayout?.getEditText() as Input
        confirmPasswordInput = confirmPasswordLayout?.getEditText() as Input
        newPasswordInput?.enablePasswordMode()
        confirmPasswordInput?.enablePasswordMode()
        // Each field gets its own PasswordFocusListener, and the two differ only in the index
        // passed.
        newPasswordInput?.onFocusChangeListener = PasswordFocusListener(this, 0)
        confirmPasswordInput?.onFocusChangeListener = PasswordFocusListener(this, 1)
    }

    override fun getCustomDialog(): Dialog {
        // The positive action calls submitData, which the base class routes to checkData(user).
        // The show listener is attached before the dialog is returned.
        return CustomDialogWithTwoInput(requireContext(),
                getString(R.string.change_password),
                getString(R.string.password_rule_tip),
                DialogBtnAction2({ _, _ -> submitData() }),
                DialogBtnAction()).apply {
            setOnShowListener(EditProfileShowListener(this@EditPasswordDialogFragment,
                    this, 4))
        }
    }

    @Suppress("SameParameterValue")
    fun showNotification(message: String) {
        // Without an activity there is nowhere to show the bar, so the method returns and the
        // dialog stays open.
        if (activity == null) {
            return
        }

        val decorView: ViewGroup = activity!!.window.decorView.findViewById(android.R.id.content)

        NotificationBarsView.showMessagesWithDismiss(decorView,
                arrayOf(message),
                NotificationBarsView.errorLayoutRes, NotificationBarsView.mediumOffset)

        // Dismissing after the message means this case closes the dialog rather than letting the
        // user edit again.
        dismiss()
    }

}
