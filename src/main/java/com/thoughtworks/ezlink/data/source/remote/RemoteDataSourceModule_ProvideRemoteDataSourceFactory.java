/*
 * Supplies RemoteDataSource by resolving Context, Retrofit and EventBus and handing them to
 * provideRemoteDataSource, which may rebuild the Retrofit with the server_url resource.
 */
package com.thoughtworks.ezlink.data.source.remote;

import android.content.Context;
import com.thoughtworks.ezlink.utils.EventBus;
import retrofit2.Retrofit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RemoteDataSourceModule_ProvideRemoteDataSourceFactory implements Provider<RemoteDataSource> {
  public final RemoteDataSourceModule module;

  public final javax.inject.Provider<Context> contextProvider;

  public final javax.inject.Provider<Retrofit> retrofitProvider;

  public final javax.inject.Provider<EventBus> eventBusProvider;

  /**
   * The providers are stored as given; none of them is called until get runs.
   */
  public RemoteDataSourceModule_ProvideRemoteDataSourceFactory(RemoteDataSourceModule module, Provider<Context> contextProvider, Provider<Retrofit> retrofitProvider, Provider<EventBus> eventBusProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.retrofitProvider = retrofitProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public RemoteDataSource get() {
    // Every get calls the module again, so each call yields a new data source unless the caller
    // caches it; a null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRemoteDataSource(contextProvider.get(), retrofitProvider.get(), eventBusProvider.get()));
  }
}
