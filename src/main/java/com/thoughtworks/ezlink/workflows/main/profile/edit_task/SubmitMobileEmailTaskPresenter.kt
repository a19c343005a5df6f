/*
 * Builds a change-mobile or change-email request from the constructor's value and the OTP,
 * subscribes on the io scheduler and delivers on the ui scheduler. Success saves the user through
 * AccountUtil before handing it to the fragment. ErrorUtils turns a failure into a code and
 * message for the hosting activity. Every subscription goes into one CompositeDisposable, which
 * stop clears.
 */
package com.thoughtworks.ezlink.workflows.main.profile.edit_task

import com.thoughtworks.ezlink.workflows.main.profile.change_with_otp.ChangeMobileEmailOtpActivity
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.ChangeEmailRequest
import com.thoughtworks.ezlink.models.authentication.ChangeMobileRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

/**
 * Sends the new mobile number ([type] 1) or e-mail ([type] 0) with the OTP that was sent to it;
 * the server's updated user is saved to the account.
 */
class SubmitMobileEmailTaskPresenter(
    @JvmField val view: Any,
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider,
    private val accountUtil: AccountUtil,
    private val type: Int,
    private val mobileOrEmail: String
) {
    private val disposables = CompositeDisposable()

    fun submitWithOtp(otp: String) {
        // Any type other than 1 sends the e-mail request.
        val call: Single<UserEntity> = if (type == 1) dataSource.changeMobile(ChangeMobileRequest(mobileOrEmail, otp))
        else dataSource.changeEmail(ChangeEmailRequest(mobileOrEmail, otp))
        // view is cast to SubmitMobileEmailTaskFragment only when a result arrives, so it must be
        // that fragment. On the error path a null activity is skipped, because the cast allows
        // null.
        disposables.add(
            call.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ user ->
                    accountUtil.updateAccountData(user)
                    (view as SubmitMobileEmailTaskFragment).onSubmitted(user)
                }, { error -> ErrorUtils.handleErrorWithCallbacks(error, { code, message ->
                    ((view as SubmitMobileEmailTaskFragment).activity as ChangeMobileEmailOtpActivity?)?.onOtpFailed(code as Int, message as String?)
                }, true) })
        )
    }

    fun stop() {
        // clear, unlike dispose, leaves the container usable for a later submitWithOtp.
        disposables.clear()
    }
}
