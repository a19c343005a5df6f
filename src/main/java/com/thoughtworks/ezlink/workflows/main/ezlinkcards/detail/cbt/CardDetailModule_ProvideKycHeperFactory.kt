/*
 * Builds a KycHelper from the data source and scheduler providers plus the module's activity
 * result registry. CardDetailModule_ProvidePresenterFactory calls it to supply the presenter's
 * helper.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt

import com.thoughtworks.ezlink.data.source.DataSource
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper
import dagger.internal.DaggerGenerated
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class CardDetailModule_ProvideKycHeperFactory(
        private val module: CardDetailModule,
        private val dataSourceProvider: javax.inject.Provider<DataSource>,
        private val schedulerProvider: javax.inject.Provider<BaseSchedulerProvider>,
) : Provider<KycHelper> {
    /**
     * Nothing is cached, so each call returns a new instance.
     */
    override fun get(): KycHelper {
        return KycHelper(dataSourceProvider.get(),
                schedulerProvider.get(),
                module.activityResultRegistry)
    }
}
