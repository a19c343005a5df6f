/*
 * Builds the LogoutHelper from AppModule. Each get() fetches six dependencies from their providers
 * and passes them to provideLogoutHelper in field order. These include both data sources, the
 * scheduler provider, the FirebaseHelper and the OkHttpClient.
 */
package com.thoughtworks.ezlink;

import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.profile.logout.LogoutHelper;
import okhttp3.OkHttpClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for AppModule.provideLogoutHelper. get() calls the module on every call; keeping a
 * single instance is up to whoever holds this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideLogoutHelperFactory implements Provider<LogoutHelper> {
  public final AppModule module;

  /**
   * This is the first argument of the module call. DataSource and UserProfileDataSource come from
   * separate providers.
   */
  public final javax.inject.Provider<DataSource> dataSourceProvider;

  public final javax.inject.Provider<BaseSchedulerProvider> schedulerProviderProvider;

  public final javax.inject.Provider<AccountUtil> accountUtilProvider;

  public final javax.inject.Provider<FirebaseHelper> firebaseHelperProvider;

  public final javax.inject.Provider<UserProfileDataSource> userProfileDataSourceProvider;

  /**
   * This is the last argument of the module call, fetched after the other five.
   */
  public final javax.inject.Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Only stores the providers. None is queried until get(), so creating the factory creates none
   * of the dependencies.
   */
  public AppModule_ProvideLogoutHelperFactory(AppModule module,
      Provider<DataSource> dataSourceProvider,
      Provider<BaseSchedulerProvider> schedulerProviderProvider,
      Provider<AccountUtil> accountUtilProvider,
      Provider<FirebaseHelper> firebaseHelperProvider,
      Provider<UserProfileDataSource> userProfileDataSourceProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.schedulerProviderProvider = schedulerProviderProvider;
    this.accountUtilProvider = accountUtilProvider;
    this.firebaseHelperProvider = firebaseHelperProvider;
    this.userProfileDataSourceProvider = userProfileDataSourceProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public LogoutHelper get() {
    // The six provider calls run left to right, once each per get(). If one throws, the later ones
    // and the module call are skipped. A null result from the module makes
    // checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideLogoutHelper(dataSourceProvider.get(), schedulerProviderProvider.get(), accountUtilProvider.get(), firebaseHelperProvider.get(), userProfileDataSourceProvider.get(), okHttpClientProvider.get()));
  }
}
