/*
 * Sends a ChangeMobileRequest built from the user's mobileNumber and pinCode, with null values
 * turned into empty strings. The call runs on the io scheduler and delivers on the ui scheduler.
 * The returned user is saved through AccountUtil and then passed to the fragment, while failures
 * go through ErrorUtils to the activity's onOtpFailed.
 */
package com.thoughtworks.ezlink.workflows.main.profile.edit_task_nric

import com.thoughtworks.ezlink.workflows.main.profile.change_with_otp.ChangeMobileEmailOtpActivity
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.ChangeMobileRequest
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import io.reactivex.disposables.CompositeDisposable

/** Changes the mobile number to the one (and OTP) the NRIC-checked user entity carries. */
class ChangeMobileTaskPresenter(
    @JvmField val view: Any,
    private val dataSource: DataSource,
    private val schedulerProvider: BaseSchedulerProvider,
    private val accountUtil: AccountUtil
) {
    private val disposables = CompositeDisposable()

    fun changeMobile(user: UserEntity) {
        // view must be a ChangeMobileTaskFragment and is cast only when a result arrives. An error
        // that comes after the fragment has lost its activity is dropped.
        disposables.add(
            dataSource.changeMobile(ChangeMobileRequest(user.mobileNumber.orEmpty(), user.pinCode.orEmpty()))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ changed ->
                    accountUtil.updateAccountData(changed)
                    (view as ChangeMobileTaskFragment).onChanged(changed)
                }, { error -> ErrorUtils.handleErrorWithCallbacks(error, { code, message ->
                    ((view as ChangeMobileTaskFragment).activity as ChangeMobileEmailOtpActivity?)?.onOtpFailed(code as Int, message as String?)
                }, true) })
        )
    }

    fun stop() {
        // clear keeps the container reusable for another changeMobile, unlike dispose.
        disposables.clear()
    }
}
