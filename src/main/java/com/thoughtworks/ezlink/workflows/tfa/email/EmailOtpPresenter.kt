package com.thoughtworks.ezlink.workflows.tfa.email

import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.utils.StringUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider

import io.reactivex.disposables.CompositeDisposable

class EmailOtpPresenter(
    val view: EmailOtpContract.View,
    val dataSource: DataSource,
    private val accountUtil: AccountUtil,
    private val schedulerProvider: BaseSchedulerProvider
) : EmailOtpContract.Presenter {

    /**
     * Shared with VerifyEmailObserver, which adds its subscription here so dispose() cancels it.
     */
    val disposables = CompositeDisposable()

    override fun dispose() {
        // Clear disposable objects
        disposables.clear()
    }

    override fun start() {
        // Pre-fill the email with the account's email, or the current user's one
        val email: String = (if (accountUtil.hasAccount()) {
            accountUtil.buildUserEntity().email
        } else {
            val user = accountUtil.currentUser
            if (user != null) user.email else ""
        })!!
        // set text into Edit Text and update Cursor position
        (view as EmailOtpFragment).edEmail!!.apply {
            setText(email)
            setSelection(if (StringUtils.isEmpty(email)) 0 else email.length)
        }
    }
}
