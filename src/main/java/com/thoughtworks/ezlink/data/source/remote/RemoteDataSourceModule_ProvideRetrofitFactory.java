/*
 * Supplies Retrofit by resolving Gson and the OkHttp client and passing them to provideRetrofit.
 */
package com.thoughtworks.ezlink.data.source.remote;

import com.google.gson.Gson;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RemoteDataSourceModule_ProvideRetrofitFactory implements Provider<Retrofit> {
  public final RemoteDataSourceModule module;

  public final javax.inject.Provider<Gson> gsonProvider;

  public final javax.inject.Provider<OkHttpClient> okHttpClientProvider;

  public RemoteDataSourceModule_ProvideRetrofitFactory(RemoteDataSourceModule module, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Gson is resolved before the client, in argument order; each get builds a new Retrofit
    // through the module, and a null result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideRetrofit(gsonProvider.get(), okHttpClientProvider.get()));
  }
}
