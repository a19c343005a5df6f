/*
 * Dagger factory for the singleton EventBus: get() gathers the listener set from its provider and
 * passes it to EventBusModule.provideEventBus, which subscribes each one. Caching under the
 * singleton scope is left to the component.
 */
package com.thoughtworks.ezlink.data.source.eventbus;

import java.util.Set;
import com.thoughtworks.ezlink.utils.EventBus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class EventBusModule_ProvideEventBusFactory implements Provider<EventBus> {
  public final EventBusModule module;

  public final javax.inject.Provider<java.util.Set<EventBus.Listener>> listenersProvider;

  public EventBusModule_ProvideEventBusFactory(EventBusModule module, Provider<java.util.Set<EventBus.Listener>> listenersProvider) {
    this.module = module;
    this.listenersProvider = listenersProvider;
  }

  @Override
  public EventBus get() {
    // Each call here builds and subscribes a fresh bus, and a null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideEventBus(listenersProvider.get()));
  }
}
