/*
 * Dagger factory for the UserAccountDataSource binding: get() pulls a UserAccountRepository from
 * its provider and passes it to DataSourceModule.provideUserAccountDataSource. The singleton scope
 * is only recorded as metadata, and caching the result is left to the component.
 */
package com.thoughtworks.ezlink.data.source;


import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModule_ProvideUserAccountDataSourceFactory implements Provider<UserAccountDataSource> {
  public final DataSourceModule module;

  public final javax.inject.Provider<UserAccountRepository> repositoryProvider;

  public DataSourceModule_ProvideUserAccountDataSourceFactory(DataSourceModule module, Provider<UserAccountRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserAccountDataSource get() {
    // A null returned by the module method fails here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(module.provideUserAccountDataSource(repositoryProvider.get()));
  }
}
