/*
 * A provider for the tap-NFC guide's presenter. Each get() resolves the three dependency providers
 * and passes their values to TapNFCGuideModule's provide method.
 */
package com.thoughtworks.ezlink.workflows.main.concession;

import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.utils.NfcHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@DaggerGenerated
public final class TapNFCGuideModule_ProvideSOFAmountPresenterFactory implements Provider<TapNFCGuideContract.Presenter> {
  public final TapNFCGuideModule module;

  /**
   * Typed as javax.inject.Provider, so any provider of the right type fits, including the
   * component's own lookups.
   */
  public final javax.inject.Provider<UserProfileDataSource> userProfileDataSourceProvider;

  public final javax.inject.Provider<BaseSchedulerProvider> schedulerProvider;

  public final javax.inject.Provider<NfcHelper> nfcHelperProvider;

  public TapNFCGuideModule_ProvideSOFAmountPresenterFactory(TapNFCGuideModule module,
      javax.inject.Provider<UserProfileDataSource> userProfileDataSourceProvider,
      javax.inject.Provider<BaseSchedulerProvider> schedulerProvider,
      javax.inject.Provider<NfcHelper> nfcHelperProvider) {
    this.module = module;
    this.userProfileDataSourceProvider = userProfileDataSourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.nfcHelperProvider = nfcHelperProvider;
  }

  @Override
  public TapNFCGuideContract.Presenter get() {
    // Arguments are fetched in parameter order. A null presenter from the module throws
    // NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(module.provideSOFAmountPresenter(
        userProfileDataSourceProvider.get(), schedulerProvider.get(), nfcHelperProvider.get()));
  }
}
