/*
 * Builds an UpdateSOFPresenter on demand from five injected services and the four values stored on
 * an UpdateSOFModule. The constructor only stores the module and the providers, and nothing is
 * fetched until get is called. Each get call asks every provider once and reads the module fields
 * at that moment, so module values changed after construction are still used. Each call returns a
 * new presenter.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.edit;

import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("com.thoughtworks.ezlink.base.FragmentScoped")
public final class UpdateSOFModule_ProvidePresenterFactory implements Provider<UpdateSOFContract.Presenter> {
  public final UpdateSOFModule module;

  public final javax.inject.Provider<DataSource> dataSourceProvider;

  public final javax.inject.Provider<BaseSchedulerProvider> schedulerProvider;

  public final javax.inject.Provider<AccountUtil> accountUtilProvider;

  public final javax.inject.Provider<SOFHelper> sofHelperProvider;

  public final javax.inject.Provider<UserProfileDataSource> userProfileDataSourceProvider;

  public UpdateSOFModule_ProvidePresenterFactory(UpdateSOFModule module,
      javax.inject.Provider<DataSource> dataSourceProvider, javax.inject.Provider<BaseSchedulerProvider> schedulerProvider,
      javax.inject.Provider<AccountUtil> accountUtilProvider, javax.inject.Provider<SOFHelper> sofHelperProvider,
      javax.inject.Provider<UserProfileDataSource> userProfileDataSourceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.schedulerProvider = schedulerProvider;
    this.accountUtilProvider = accountUtilProvider;
    this.sofHelperProvider = sofHelperProvider;
    this.userProfileDataSourceProvider = userProfileDataSourceProvider;
  }

  @Override
  public UpdateSOFContract.Presenter get() {
    DataSource dataSource = dataSourceProvider.get();
    BaseSchedulerProvider baseSchedulerProvider = schedulerProvider.get();
    AccountUtil accountUtil = accountUtilProvider.get();
    SOFHelper sofHelper = sofHelperProvider.get();
    UserProfileDataSource userProfileDataSource = userProfileDataSourceProvider.get();
    // Argument order matters: the module's sofEntity becomes both initialSof and selectedSof in
    // the presenter, and sofKey goes last, after the five services.
    return new UpdateSOFPresenter(module.lifecycleOwner, module.view, module.sofEntity, dataSource, baseSchedulerProvider, accountUtil, sofHelper, userProfileDataSource, module.sofKey);
  }
}
