/*
 * Dagger-generated provider of TopUpToNFCActivityPresenter: each get() call builds a new presenter
 * from the data source and scheduler providers and the module's activityView.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("com.thoughtworks.ezlink.base.FragmentScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TopUpToNFCModule_ProvideActivityPresenterFactory implements Provider<TopUpToNFCActivityPresenter> {
  public final TopUpToNFCModule module;

  public final javax.inject.Provider<DataSource> dataSourceProvider;

  public final javax.inject.Provider<BaseSchedulerProvider> schedulerProvider;

  public TopUpToNFCModule_ProvideActivityPresenterFactory(TopUpToNFCModule module,
      javax.inject.Provider<DataSource> dataSourceProvider,
      javax.inject.Provider<BaseSchedulerProvider> schedulerProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public TopUpToNFCActivityPresenter get() {
    // The providers are resolved only when get() runs, not when the factory is built; activityView
    // is passed as stored, which is null for a module made with the fragment-side constructor.
    return new TopUpToNFCActivityPresenter(dataSourceProvider.get(), module.activityView, schedulerProvider.get());
  }
}
