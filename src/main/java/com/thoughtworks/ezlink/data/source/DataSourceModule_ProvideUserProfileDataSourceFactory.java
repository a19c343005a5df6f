/*
 * Dagger factory for the UserProfileDataSource binding: get() pulls a UserProfileRepository from
 * its provider and passes it to DataSourceModule.provideUserProfileDataSource. The singleton scope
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
public final class DataSourceModule_ProvideUserProfileDataSourceFactory implements Provider<UserProfileDataSource> {
  public final DataSourceModule module;

  public final javax.inject.Provider<UserProfileRepository> repositoryProvider;

  public DataSourceModule_ProvideUserProfileDataSourceFactory(DataSourceModule module, Provider<UserProfileRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UserProfileDataSource get() {
    // Each call runs the module method again, and a null result throws a NullPointerException
    // rather than being injected.
    return Preconditions.checkNotNullFromProvides(module.provideUserProfileDataSource(repositoryProvider.get()));
  }
}
