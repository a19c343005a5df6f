/*
 * Holds the submit step's data source, scheduler provider, in-flight flag and subscriptions, and
 * runs the form checks for the fragment. The fragment reads these members directly.
 * SubmitPasswordObserver sets submitting and adds its disposable, and onDestroy clears it. Both
 * checks cast the view to ForgetPasswordSubmitFragment and read its bound fields, so they work
 * only while its view is bound.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.submit

import android.view.View
import android.view.ViewGroup

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider

import io.reactivex.disposables.CompositeDisposable

class ForgetPasswordSubmitPresenter(
    val view: ForgetPasswordSubmitContract.View,
    val dataSource: DataSource,
    val schedulerProvider: BaseSchedulerProvider) :
        ForgetPasswordSubmitContract.Presenter {

    /**
     * True from onSubscribe until onSuccess or onError.
     */
    var submitting = false
    val disposables: CompositeDisposable

    init {
        disposables = CompositeDisposable()
    }

    override fun start() {
        throw NullPointerException()
    }

    override fun onDestroy() {
        disposables.clear()
    }

    /**
     * Only emptiness counts here. For example, "abc" with "" leaves the button dimmed, while "abc"
     * with "xyz" enables it even though the two differ.
     */
    fun updateSubmitButton() {
        val fragment = view as ForgetPasswordSubmitFragment
        val newPassword = fragment.etNewPassword!!.text.toString()
        val repeatPassword = fragment.etRepeatPassword!!.text.toString()
        val isValid = StringUtils.isNotEmpty(newPassword) && StringUtils.isNotEmpty(repeatPassword)
        UiUtils.setEnabledAlpha(fragment.btnNext, isValid)
    }

    fun validateInputs(): Boolean {
        val fragment = view as ForgetPasswordSubmitFragment
        val newPassword = fragment.etNewPassword!!.text.toString()
        val repeatPassword = fragment.etRepeatPassword!!.text.toString()
        // The focused view's id feeds both flags; onNextClicked moves focus to the main layout
        // before calling this.
        val focusedView = (fragment.view as ViewGroup).findFocus()
        var invalidNew: Boolean
        var invalidRepeat: Boolean

        invalidNew = StringUtils.isEmpty(newPassword) || (focusedView?.id == R.id.edit_new_password) ||
                StringUtils.isAlphanumericPassword(newPassword)
        invalidRepeat = (StringUtils.isEmpty(newPassword) && StringUtils.isEmpty(repeatPassword)) ||
                (focusedView?.id == R.id.edit_repeat_new_password) ||
                (!StringUtils.isEmpty(newPassword) && StringUtils.isEqualStrings(newPassword, repeatPassword))

        // setErrorState gets true when either flag is false, and each field shows its error when
        // its own flag is false. The method returns true only when both flags are true.
        fragment.setErrorState(!invalidNew || !invalidRepeat)
        fragment.tilNewPassword!!.showError(!invalidNew)
        fragment.tilRepeatPassword!!.showError(!invalidRepeat)
        fragment.tvRepeatPasswordError!!.visibility = if(!invalidRepeat) View.VISIBLE else View.GONE
        return invalidNew && invalidRepeat
    }
}
