/*
 * Dagger factory for LocalUserProfileDataSource: get() takes a Context from its provider and
 * passes it to LocalDataSourceModule.provideLocalUserProfileDataSource. The singleton scope is
 * recorded only as metadata, and caching is left to the component.
 */
package com.thoughtworks.ezlink.data.source.local;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LocalDataSourceModule_ProvideLocalUserProfileDataSourceFactory implements Provider<LocalUserProfileDataSource> {
  public final LocalDataSourceModule module;

  public final javax.inject.Provider<Context> contextProvider;

  public LocalDataSourceModule_ProvideLocalUserProfileDataSourceFactory(LocalDataSourceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalUserProfileDataSource get() {
    // Each call builds a new profile source, whose localDataFlag starts true again, and a null
    // result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideLocalUserProfileDataSource(contextProvider.get()));
  }
}
