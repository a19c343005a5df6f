/*
 * Builds the NfcHelper from AppModule. Each get() fetches the DataSource, the scheduler provider
 * and the AccountUtil from their providers and hands them to provideNfcHelper in that order.
 */
package com.thoughtworks.ezlink;

import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for AppModule.provideNfcHelper. get() calls the module on every call; keeping a
 * single instance is up to whoever holds this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideNfcHelperFactory implements Provider<NfcHelper> {
  public final AppModule module;

  public final javax.inject.Provider<DataSource> dataSourceProvider;

  public final javax.inject.Provider<BaseSchedulerProvider> schedulerProviderProvider;

  public final javax.inject.Provider<AccountUtil> accountUtilProvider;

  /**
   * Only stores the providers; nothing is fetched until get().
   */
  public AppModule_ProvideNfcHelperFactory(AppModule module,
      Provider<DataSource> dataSourceProvider,
      Provider<BaseSchedulerProvider> schedulerProviderProvider,
      Provider<AccountUtil> accountUtilProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.accountUtilProvider = accountUtilProvider;
  }

  @Override
  public NfcHelper get() {
    // The provider calls run left to right, so a throwing provider stops the later ones and the
    // module call. A null from the module makes checkNotNullFromProvides throw
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideNfcHelper(dataSourceProvider.get(), schedulerProviderProvider.get(), accountUtilProvider.get()));
  }
}
