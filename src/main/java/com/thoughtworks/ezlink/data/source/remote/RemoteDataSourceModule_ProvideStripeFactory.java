/*
 * Supplies the Stripe client by resolving Context and passing it to provideStripe.
 */
package com.thoughtworks.ezlink.data.source.remote;

import android.content.Context;
import com.stripe.android.Stripe;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RemoteDataSourceModule_ProvideStripeFactory implements Provider<Stripe> {
  public final RemoteDataSourceModule module;

  public final javax.inject.Provider<Context> contextProvider;

  /**
   * The Context provider is stored here and resolved only inside get.
   */
  public RemoteDataSourceModule_ProvideStripeFactory(RemoteDataSourceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Stripe get() {
    // Each get builds a new Stripe through the module from the current Context; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideStripe(contextProvider.get()));
  }
}
