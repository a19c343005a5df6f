/*
 * Dagger provider for the scheduler binding. get() calls the module method each time, and the
 * @Singleton scope recorded in ScopeMetadata is applied by the component that wraps this factory.
 */
package com.thoughtworks.ezlink.utils.schedulers;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SchedulerProviderModule_ProvideSchedulerProviderFactory implements Provider<BaseSchedulerProvider> {
  public final SchedulerProviderModule module;

  public SchedulerProviderModule_ProvideSchedulerProviderFactory(SchedulerProviderModule module) {
    this.module = module;
  }

  @Override
  public BaseSchedulerProvider get() {
    // Throws NullPointerException if the @Provides method returns null.
    return Preconditions.checkNotNullFromProvides(module.provideSchedulerProvider());
  }
}
