/*
 * Supplies Gson to Dagger by calling provideGson on each get, and a null from the module throws
 * NullPointerException. Get itself caches nothing, so sharing one instance relies on the caller.
 */
package com.thoughtworks.ezlink.data.source.remote;

import com.google.gson.Gson;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RemoteDataSourceModule_ProvideGsonFactory implements Provider<Gson> {
  public final RemoteDataSourceModule module;

  public RemoteDataSourceModule_ProvideGsonFactory(RemoteDataSourceModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return Preconditions.checkNotNullFromProvides(module.provideGson());
  }
}
