/*
 * Dagger factory for LocalDataSource: get() takes the TalriTixDatabase from its provider and
 * passes it to LocalDataSourceModule.provideLocalDataSource, which wraps it. The singleton scope
 * is recorded only as metadata, and caching is left to the component.
 */
package com.thoughtworks.ezlink.data.source.local;

import com.thoughtworks.ezlink.data.source.local.room.TalriTixDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LocalDataSourceModule_ProvideLocalDataSourceFactory implements Provider<LocalDataSource> {
  public final LocalDataSourceModule module;

  public final javax.inject.Provider<TalriTixDatabase> databaseProvider;

  public LocalDataSourceModule_ProvideLocalDataSourceFactory(LocalDataSourceModule module, Provider<TalriTixDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalDataSource get() {
    // Each call wraps a new LocalDataSource around the database provider's result, and a null
    // result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideLocalDataSource(databaseProvider.get()));
  }
}
