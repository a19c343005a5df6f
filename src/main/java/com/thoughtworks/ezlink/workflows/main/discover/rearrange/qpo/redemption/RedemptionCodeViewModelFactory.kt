/*
 * Builds RedemptionCodeViewModel instances for RedemptionCodeActivity. It pulls the data source,
 * scheduler provider, user-profile source and AES-GCM helper from the application's component
 * once, when the factory is constructed. The activity is only a constructor parameter, not a
 * property, so the factory keeps the four services but no reference to the activity.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.redemption

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.thoughtworks.ezlink.TalriTixApplication
import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.data.source.UserProfileDataSource
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.utils.security.AesGcmEncryptHelper

class RedemptionCodeViewModelFactory(
    context: RedemptionCodeActivity,
) : ViewModelProvider.Factory {
    /**
     * applicationContext must be an TalriTixApplication, or each of these casts throws
     * ClassCastException.
     */
    private val dataSource: DataSource =
        (context.applicationContext as TalriTixApplication)
            .appComponent
            .getDataSource()
    private val schedulerProvider: BaseSchedulerProvider =
        (context.applicationContext as TalriTixApplication)
            .appComponent
            .schedulerProvider()
    private val userProfileDataSource: UserProfileDataSource =
        (context.applicationContext as TalriTixApplication)
            .appComponent
            .getUserProfileDataSource()
    private val encryptionHelper: AesGcmEncryptHelper =
        (context.applicationContext as TalriTixApplication)
            .appComponent
            .getAesGcmEncryptHelper()

    /**
     * modelClass is ignored: every call returns a new RedemptionCodeViewModel cast to T.
     * userProfileDataSource is named but sits in its own position, so the positional
     * encryptionHelper after it still binds to encryptHelper.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return RedemptionCodeViewModel(
            dataSource,
            schedulerProvider,
            userProfileDataSource = userProfileDataSource,
            encryptionHelper,
        ) as T
    }
}
