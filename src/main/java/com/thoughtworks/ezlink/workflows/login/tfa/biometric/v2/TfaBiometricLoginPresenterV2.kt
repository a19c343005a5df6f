/*
 * Presenter for the fingerprint login screen. It reuses TfaLoginPresenterV2's login flow and
 * overrides two steps. attach only greets the last stored username and does not call the parent's
 * attach. showError sends one remote error code to the view's reset dialog and passes every other
 * error to ErrorUtils.
 */
package com.thoughtworks.ezlink.workflows.login.tfa.biometric.v2

import com.alipay.iap.android.loglite.ewallet.b
import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage
import com.thoughtworks.ezlink.account.AccountUtil
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.utils.ErrorUtils
import com.thoughtworks.ezlink.utils.RemoteErrorUtils
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.common.mapper.MaintenanceReminderMapper
import com.thoughtworks.ezlink.workflows.login.tfa.v2.TfaLoginContractV2
import com.thoughtworks.ezlink.workflows.login.tfa.v2.TfaLoginPresenterV2
import javax.inject.Inject

class TfaBiometricLoginPresenterV2 @Inject constructor(
    view: TfaLoginContractV2.View,
    val dataSource: DataSource,
    val userProfileDataSource: UserProfileDataSource,
    accountUtil: AccountUtil,
    scheduler: BaseSchedulerProvider,
    biometricAuthStorage: BiometricAuthStorage,
    maintenanceReminderMapper: MaintenanceReminderMapper
): TfaLoginPresenterV2(view, dataSource, userProfileDataSource, accountUtil, scheduler, maintenanceReminderMapper) {

    override fun attach() {
        view.showMessage(userProfileDataSource.getLastUsername())
    }

    override fun showError(e: Throwable) {
        // For remote error E448, the view stops fingerprint checking and offers only a reset.
        // Loading is hidden first in both branches, so the progress indicator never outlives a
        // failed request.
        if (RemoteErrorUtils.isRemoteErrorWithCode("E448", e)) {
            view.hideLoading()
            view.hideError()
        } else {
            view.hideLoading()
            ErrorUtils.handleErrorWithCallbacks(e, b(this, 28), false)
        }
    }
}
