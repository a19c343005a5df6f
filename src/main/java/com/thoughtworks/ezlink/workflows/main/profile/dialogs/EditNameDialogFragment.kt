/*
 * Edits a user's first and last name in a two-input dialog and saves the change through the
 * inherited data source. populateInputs caches each FormInput's edit text in firstNameEdit and
 * lastNameEdit, fills them from the user and attaches title-casing watchers. The confirm action
 * trims both fields and then calls the inherited submitData. checkData reads the cached edit
 * fields, so it needs populateInputs to have run first; before that both are null and the
 * first-name check fails as empty.
 */
package com.thoughtworks.ezlink.workflows.main.profile.dialogs

import android.app.Dialog
import android.text.TextUtils
import android.text.TextWatcher
import android.text.Editable
import android.view.View
import butterknife.BindView
import com.alipay.iap.android.loglite.focus2.EditProfileShowListener
import com.alipay.iap.android.loglite.focus2.NameInputFocusListener
import com.alipay.iap.android.loglite.callbacks2.i
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.rxjava.BaseSingleObserver
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.ui.dialog.CustomDialogWithTwoInput
import com.thoughtworks.ezlink.ui.dialog.DialogBtnAction
import com.thoughtworks.ezlink.ui.dialog.DialogBtnAction2
import com.thoughtworks.ezlink.ui.input.BaseInput
import com.thoughtworks.ezlink.ui.input.FormInput
import com.thoughtworks.ezlink.utils.DataUtils
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import io.reactivex.disposables.Disposable

class EditNameDialogFragment : EditUserProfileDialogFragment() {

    @BindView(R.id.input1)
    @JvmField
    var formFirstName: FormInput? = null

    private var firstNameEdit: BaseInput? = null


    @BindView(R.id.input2)
    @JvmField
    var formLaseName: FormInput? = null
    private var lastNameEdit: BaseInput? = null


    /**
     * Strips leading and trailing characters at or below a space, which covers spaces, tabs and
     * newlines, so "  Ann\n" becomes "Ann"; setTextKeepSelection keeps the cursor where it can.
     */
    fun trimInputs() {
        UiUtils.setTextKeepSelection(firstNameEdit, firstNameEdit?.text.toString().trim { it <= ' ' })
        UiUtils.setTextKeepSelection(lastNameEdit, lastNameEdit?.text.toString().trim { it <= ' ' })
    }

    /**
     * Builds the dialog. The confirm action trims before submitting, so checkData compares and
     * saves names without surrounding whitespace.
     */
    override fun getCustomDialog(): Dialog {
        val dialog = CustomDialogWithTwoInput(requireContext(),
                getString(R.string.change_name),
                getString(R.string.change_name_description),
                DialogBtnAction2 { _, _ ->
                    trimInputs()
                    submitData()
                },
                DialogBtnAction())
        dialog.setOnShowListener(EditProfileShowListener(this, dialog, 3))
        return dialog
    }

    fun getDialogType(): Int {
        return 0
    }

    override fun getTitleResId(): Int {
        return R.string.change_name
    }


    fun onAttachedHook() {
    }

    /**
     * Does nothing when there is no dialog, the dialog is not a CustomDialog or it has no
     * confirmTv view.
     */
    override fun setConfirmEnabled(enabled: Boolean) {
        dialog?.let {
            if (it is CustomDialog) {
                val confirm = it.findViewById<View>(R.id.confirmTv)
                confirm?.isEnabled = enabled
            }
        }
    }

    override fun checkData(userEntity: UserEntity?) {
        // Only the first name is required here; an empty last name passes this check.
        if (TextUtils.isEmpty(firstNameEdit?.text)) {
            formFirstName?.setSubInfo("Invalid information entered, please try again")
            formFirstName?.showError()
            return
        }
        // Unchanged names send no request and notify the parent with null. Example: stored "Ann"
        // and "Lee", inputs "Ann" and "Lee", so the result is null.
        if (firstNameEdit?.text.toString() == userEntity?.firstName
                && lastNameEdit?.text.toString() == userEntity?.lastName) {
            notifyParentOfUpdate(null)
            return
        }
        // The edited names go onto the object that DataUtils.deepCopy returns, not onto the
        // userEntity that was passed in.
        val newUserEntity = DataUtils.deepCopy(userEntity) as UserEntity?
        newUserEntity?.firstName = firstNameEdit?.text.toString()
        newUserEntity?.lastName = lastNameEdit?.text.toString()
        // Confirm stays disabled while the request runs. Only the error path enables it again.
        setConfirmEnabled(false)
        // The request is subscribed on the io scheduler and its result is delivered through
        // observeOnUi.
        com.alipay.iap.android.loglite.n.SchedulerUtils.observeOnUi(schedulerProvider, dataSource.editProfile(newUserEntity)
                .subscribeOn(schedulerProvider.io()))
                .subscribe(object : BaseSingleObserver<UserEntity>() {
                    override fun onSuccess(userEntity: UserEntity) {
                        notifyParentOfUpdate(userEntity)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Tracks the subscription in the inherited compositeDisposable.
                        compositeDisposable.add(d)
                    }

                    // After the shared error handling, confirm is enabled again so the user can
                    // retry.
                    override fun handleError(e: Throwable) {
                        ErrorUtils.handleErrorWithCallbacks(e, i(this@EditNameDialogFragment, 8), true)
                        setConfirmEnabled(true)
                    }
                })
    }


    /**
     * Both the cached fields and the local values come from the same getEditText calls. The
     * listeners use the local values.
     */
    override fun populateInputs(userEntity: UserEntity?) {
        firstNameEdit = formFirstName?.getEditText()
        val firstNameInputEdit = formFirstName?.getEditText()
        lastNameEdit = formLaseName?.getEditText()
        val lastNameInputEdit = formLaseName?.getEditText()

        firstNameInputEdit?.setText(userEntity?.firstName)
        firstNameInputEdit?.setOnFocusChangeListener(NameInputFocusListener(this, firstNameInputEdit, 0))

        firstNameInputEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Text is replaced only when toTitleCase changes it. The replacement fires this
            // watcher again, but the new text already equals its title case, so the update stops
            // there instead of recursing.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val title = StringUtils.toTitleCase(charSequence.toString())
                if (title != charSequence.toString()) {
                    UiUtils.setTextKeepSelection(firstNameInputEdit, title)
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })

        lastNameInputEdit?.setText(userEntity?.lastName)
        lastNameInputEdit?.setOnFocusChangeListener(NameInputFocusListener(this, lastNameInputEdit, 1))
        lastNameInputEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Same title-casing rule as the first-name field, applied to the last name.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val title = StringUtils.toTitleCase(charSequence.toString())
                if (title != charSequence.toString()) {
                    UiUtils.setTextKeepSelection(lastNameInputEdit, title)
                }
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }


}
