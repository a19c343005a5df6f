/*
 * Drives the password step of registration by reading both password fields straight from the view,
 * which it casts to PasswordFragment, and setting the next button and error states from their
 * contents. The submitting flag and the disposables bag are public so that SignupObserver can flip
 * the flag and register its subscription, and unsubscribe clears that bag.
 */
package com.thoughtworks.ezlink.workflows.register.password

import android.view.View
import android.view.ViewGroup
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable

class PasswordPresenter(
    @JvmField val view: PasswordContract.View,
    val userProfileDataSource: UserProfileDataSource,
    val dataSource: DataSource,
    val schedulerProvider: BaseSchedulerProvider
) : PasswordContract.Presenter {

    /**
     * SignupObserver sets this true in onSubscribe and false on success or error, so it is true
     * only while a signup request is in flight.
     */
    var submitting = false

    val disposables = CompositeDisposable()

    override fun unsubscribe() {
        disposables.clear()
    }

    /**
     * Enables the button as soon as both fields are non-empty, without checking them, so "a" and
     * "b" still enable it.
     */
    fun updateSubmitButton() {
        val fragment: PasswordFragment = view as PasswordFragment
        val newPassword = fragment.etNewPassword!!.text.toString()
        val repeatPassword = fragment.etRepeatPassword!!.text.toString()

        val enable = StringUtils.isNotEmpty(newPassword) && StringUtils.isNotEmpty(repeatPassword)
        UiUtils.setEnabledAlpha(fragment.btnNext, enable)
    }

    fun validateInputs(): Boolean {
        val fragment: PasswordFragment = view as PasswordFragment
        val newPassword = fragment.etNewPassword!!.text.toString()
        val repeatPassword = fragment.etRepeatPassword!!.text.toString()

        // Errors are not shown for the field that currently has focus
        var isPasswordError = !StringUtils.isEmpty(newPassword) &&
                ((fragment.view as ViewGroup).findFocus() == null ||
                        (fragment.view as ViewGroup).findFocus().id != R.id.edit_new_password) &&
                !StringUtils.isAlphanumericPassword(newPassword)
        // A repeat error needs at least one field filled, focus off the repeat field, and either
        // an empty new password or a mismatch; for example, an empty new password with repeat
        // "abc" flags the repeat field only.
        var isRepeatError = ((!StringUtils.isEmpty(newPassword) || !StringUtils.isEmpty(repeatPassword)) &&
                ((fragment.view as ViewGroup).findFocus() == null ||
                        (fragment.view as ViewGroup).findFocus().id != R.id.edit_repeat_new_password) &&
                (StringUtils.isEmpty(newPassword) || !StringUtils.isEqualStrings(newPassword, repeatPassword)))

        // Error mode follows either flag, while each input layout reflects only its own flag.
        fragment.setErrorMode(isPasswordError || isRepeatError)
        fragment.tilNewPassword!!.isErrorState = isPasswordError
        fragment.tilRepeatPassword!!.isErrorState = isRepeatError
        fragment.tvRepeatPasswordError!!.visibility = if (isRepeatError) View.VISIBLE else View.GONE

        // Also true when both fields are empty, since neither flag can be set then.
        return !isPasswordError && !isRepeatError
    }

    override fun start() {
        throw NullPointerException()
    }
}
