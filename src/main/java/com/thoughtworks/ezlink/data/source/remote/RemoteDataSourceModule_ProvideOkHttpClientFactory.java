/*
 * Supplies the OkHttp client by resolving AccountUtil, Gson and TrueTimeManager from their
 * providers and passing them to provideOkHttpClient.
 */
package com.thoughtworks.ezlink.data.source.remote;

import com.google.gson.Gson;
import com.thoughtworks.ezlink.account.AccountUtil;
import com.thoughtworks.ezlink.utils.truetime.TrueTimeManager;
import okhttp3.OkHttpClient;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RemoteDataSourceModule_ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  public final RemoteDataSourceModule module;

  public final javax.inject.Provider<AccountUtil> accountUtilProvider;

  public final javax.inject.Provider<Gson> gsonProvider;

  public final javax.inject.Provider<TrueTimeManager> trueTimeManagerProvider;

  /**
   * The providers are stored, not resolved, so nothing is built until get runs.
   */
  public RemoteDataSourceModule_ProvideOkHttpClientFactory(RemoteDataSourceModule module, Provider<AccountUtil> accountUtilProvider, Provider<Gson> gsonProvider, Provider<TrueTimeManager> trueTimeManagerProvider) {
    this.module = module;
    this.accountUtilProvider = accountUtilProvider;
    this.gsonProvider = gsonProvider;
    this.trueTimeManagerProvider = trueTimeManagerProvider;
  }

  @Override
  public OkHttpClient get() {
    // Each get resolves all three dependencies afresh, in argument order, and builds a new client
    // through the module; a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(accountUtilProvider.get(), gsonProvider.get(), trueTimeManagerProvider.get()));
  }
}
