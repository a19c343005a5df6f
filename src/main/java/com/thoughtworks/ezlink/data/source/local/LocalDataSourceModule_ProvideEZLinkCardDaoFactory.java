/*
 * Dagger factory for the TalriTixDatabase: get() takes a Context from its provider and passes it
 * to LocalDataSourceModule.provideEZLinkCardDao, which builds the Room database. The singleton
 * scope is recorded only as metadata, and caching is left to the component.
 */
package com.thoughtworks.ezlink.data.source.local;

import android.content.Context;
import com.thoughtworks.ezlink.data.source.local.room.TalriTixDatabase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LocalDataSourceModule_ProvideEZLinkCardDaoFactory implements Provider<TalriTixDatabase> {
  public final LocalDataSourceModule module;

  public final javax.inject.Provider<Context> contextProvider;

  public LocalDataSourceModule_ProvideEZLinkCardDaoFactory(LocalDataSourceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public TalriTixDatabase get() {
    // Each call here builds another database instance, and a null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideEZLinkCardDao(contextProvider.get()));
  }
}
