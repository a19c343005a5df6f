/*
 * Specialises TfaLoginPresenter for biometric login: it fills the inherited authorize request with
 * the account the biometric prompt unlocked and reuses the base authorize flow. Error code E448
 * sends the view to its biometric-reset dialog, and every other error goes to the normal error
 * message.
 */
package com.thoughtworks.ezlink.workflows.login.tfa.biometric

import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.biometric.SimpleAccount
import com.thoughtworks.ezlink.workflows.login.tfa.TfaLoginContract
import com.thoughtworks.ezlink.workflows.login.tfa.TfaLoginPresenter

class TfaBiometricLoginPresenter(
    view: TfaLoginContract.View,
    val dataSource: DataSource,
    val userProfileDataSource: UserProfileDataSource,
    accountUtil: AccountUtil,
    schedulerProvider: BaseSchedulerProvider,
    biometricAuthStorage: BiometricAuthStorage
) : TfaLoginPresenter(
    view,
    dataSource,
    userProfileDataSource,
    accountUtil,
    schedulerProvider
) {

    /**
     * For E448 the view hides loading, then clearErrors resets the biometric data and shows its
     * dialog. Other errors pass through ErrorUtils, which gives a code and message to
     * showErrorMessage.
     */
    override fun handleError(throwable: Throwable) {
        if (RemoteErrorUtils.isRemoteErrorWithCode("E448", throwable)) {
            view.hideLoading()
            view.clearErrors()
        } else {
            view.hideLoading()
            ErrorUtils.handleErrorWithCallbacks(throwable, { code, message -> view.showErrorMessage(code as Int, message as String) }, false)
        }
    }

    /**
     * Replaces the base attach and greets the user saved for biometric login.
     */
    override fun attach() {
        view.showGreeting(userProfileDataSource.getLastBiometricUsername())
    }

    /** Logs in with the credentials the fingerprint unlocked. */
    fun authenticateByBiometric(account: SimpleAccount) {
        // authorize() reads the inherited authorizeRequest, so both fields must be set before the
        // call.
        authorizeRequest.mobileOrEmail = account.accountName
        authorizeRequest.password = account.pwd
        authorize()
    }
}
