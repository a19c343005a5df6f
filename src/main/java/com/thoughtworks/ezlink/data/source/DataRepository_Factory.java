/*
 * Dagger's factory for DataRepository: it holds one provider per constructor argument and, on each
 * get(), asks every provider for an instance and passes the four results to the DataRepository
 * constructor in the order remote, local, account util, user profile.
 */
package com.thoughtworks.ezlink.data.source;


import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * These annotations only record metadata; get() itself builds a new DataRepository on every call,
 * so the Singleton scope is applied by whatever component wraps this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DataRepository_Factory implements Provider<DataRepository> {
  public final javax.inject.Provider<com.thoughtworks.ezlink.data.source.remote.RemoteDataSource> remoteDataSourceProvider;

  public final javax.inject.Provider<com.thoughtworks.ezlink.data.source.local.LocalDataSource> localDataSourceProvider;

  public final javax.inject.Provider<com.thoughtworks.ezlink.account.AccountUtil> accountUtilProvider;

  public final javax.inject.Provider<UserProfileDataSource> userProfileDataSourceProvider;

  /**
   * The parameters are dagger.internal.Provider while the fields are javax.inject.Provider; the
   * assignments compile because the former type extends the latter.
   */
  public DataRepository_Factory(Provider<com.thoughtworks.ezlink.data.source.remote.RemoteDataSource> remoteDataSourceProvider, Provider<com.thoughtworks.ezlink.data.source.local.LocalDataSource> localDataSourceProvider, Provider<com.thoughtworks.ezlink.account.AccountUtil> accountUtilProvider, Provider<UserProfileDataSource> userProfileDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.accountUtilProvider = accountUtilProvider;
    this.userProfileDataSourceProvider = userProfileDataSourceProvider;
  }

  @Override
  public DataRepository get() {
    // Dependencies are fetched lazily here, not in the constructor, so each provider is asked only
    // when a repository is actually built.
    return new DataRepository(remoteDataSourceProvider.get(), localDataSourceProvider.get(), accountUtilProvider.get(), userProfileDataSourceProvider.get());
  }
}
