/*
 * Adapts AbtCardDetailModule.provideKycHeper to Dagger's Provider interface. The module and the
 * two dependency providers are stored at construction. Each get() call fetches a DataSource and a
 * scheduler provider from them and asks the module for a KycHelper. The module builds a new
 * KycHelper on every call and nothing is cached here, so each get() returns a fresh instance.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt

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
class AbtCardDetailModule_ProvideKycHeperFactory(
    module: AbtCardDetailModule,
    dataSourceProvider: javax.inject.Provider<DataSource>,
    schedulerProvider: javax.inject.Provider<BaseSchedulerProvider>,
) : Provider<KycHelper> {
    private val module: AbtCardDetailModule

    private val dataSourceProvider: javax.inject.Provider<DataSource>

    private val schedulerProvider: javax.inject.Provider<BaseSchedulerProvider>
    override fun get(): KycHelper {
        return module.provideKycHeper(
            dataSourceProvider.get(),
            schedulerProvider.get()
        )
    }

    init {
        this.module = module
        this.dataSourceProvider = dataSourceProvider
        this.schedulerProvider = schedulerProvider
    }
}
