/*
 * Supplies a fragment-scoped SOFAmountPresenter. Each get() pulls a fresh DataSource and scheduler
 * provider from the injected providers and combines them with the view, card, flow type, checkbox
 * state, fee and source values held by the module.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.sof_amount;

import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.thoughtworks.ezlink.base.FragmentScoped")
public final class SOFAmountModule_ProvideSOFAmountPresenterFactory implements Provider {
    public final javax.inject.Provider<DataSource> dataSourceProvider;
    public final SOFAmountModule module;
    public final javax.inject.Provider<BaseSchedulerProvider> schedulerProvider;

    public SOFAmountModule_ProvideSOFAmountPresenterFactory(SOFAmountModule module, javax.inject.Provider<DataSource> dataSourceProvider, javax.inject.Provider<BaseSchedulerProvider> schedulerProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
        this.schedulerProvider = schedulerProvider;
    }

    @Override
    public final Object get() {
        DataSource dataSource = this.dataSourceProvider.get();
        BaseSchedulerProvider baseSchedulerProvider = this.schedulerProvider.get();
        SOFAmountModule module = this.module;
        // A new presenter is built on every call, and the module's fields are read at that moment,
        // so they must already be set before get() runs.
        return new SOFAmountPresenter(module.view, dataSource, baseSchedulerProvider, module.cardEntity, module.fromType, module.multipleChecked, module.topUpFeesResponse, module.sofEntity);
    }
}
