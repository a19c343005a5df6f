/*
 * Supplies the UTC system clock from provideTrueClock. That method needs no dependencies, so only
 * the module is held.
 */
package com.thoughtworks.ezlink.data.source.remote;


import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RemoteDataSourceModule_ProvideTrueClockFactory implements Provider<java.time.Clock> {
  public final RemoteDataSourceModule module;

  public RemoteDataSourceModule_ProvideTrueClockFactory(RemoteDataSourceModule module) {
    this.module = module;
  }

  @Override
  public java.time.Clock get() {
    // Each get asks the module again; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideTrueClock());
  }
}
