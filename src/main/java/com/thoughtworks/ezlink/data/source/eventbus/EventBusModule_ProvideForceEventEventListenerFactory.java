/*
 * Dagger factory for the force-update listener: get() fetches a Context and passes it to
 * EventBusModule.provideForceEventEventListener. The binding is unscoped, so each get() yields a
 * new listener.
 */
package com.thoughtworks.ezlink.data.source.eventbus;

import android.content.Context;
import com.thoughtworks.ezlink.utils.EventBus;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class EventBusModule_ProvideForceEventEventListenerFactory implements Provider<EventBus.Listener> {
  public final EventBusModule module;

  public final javax.inject.Provider<Context> contextProvider;

  public EventBusModule_ProvideForceEventEventListenerFactory(EventBusModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public EventBus.Listener get() {
    // A null listener from the module throws a NullPointerException here rather than entering the
    // listener set.
    return Preconditions.checkNotNullFromProvides(module.provideForceEventEventListener(contextProvider.get()));
  }
}
