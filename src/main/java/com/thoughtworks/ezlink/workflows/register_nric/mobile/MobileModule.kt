/*
 * Gives Dagger the mobile screen's presenter. It pairs the view, user and former number captured
 * when the fragment built the module with the injected data source and scheduler provider.
 */
package com.thoughtworks.ezlink.workflows.register_nric.mobile

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.models.authentication.UserEntity
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import dagger.Module
import dagger.Provides

@Module
class MobileModule(val view: MobileContract.View,
                   val user: UserEntity?, val formerMobileNumber: String?) {
    @Provides
    fun providePresenter(dataSource: DataSource,
                         schedulerProvider: BaseSchedulerProvider): MobileContract.Presenter {
        return MobilePresenter(view, dataSource, schedulerProvider, user, formerMobileNumber)
    }
}
