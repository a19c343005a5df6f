/*
 * Builds the SOFHelper from AppModule. Each get() fetches the EncryptionStrategy, the Stripe
 * client, the DataSource and the FirebaseHelper from their providers. It passes them to
 * provideSOFHelper in that order.
 */
package com.thoughtworks.ezlink;

import com.stripe.android.Stripe;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.security.EncryptionStrategy;
import com.thoughtworks.ezlink.workflows.main.stripe.SOFHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for AppModule.provideSOFHelper. get() calls the module on every call; keeping a
 * single instance is up to whoever holds this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideSOFHelperFactory implements Provider<SOFHelper> {
  public final AppModule module;

  public final javax.inject.Provider<EncryptionStrategy> encryptionStrategyProvider;

  /**
   * This provider is queried on each get(), so whether the same Stripe is reused depends on how
   * the provider scopes it.
   */
  public final javax.inject.Provider<Stripe> stripeProvider;

  public final javax.inject.Provider<DataSource> dataSourceProvider;

  public final javax.inject.Provider<FirebaseHelper> firebaseHelperProvider;

  /**
   * Only stores the providers; nothing is created until get().
   */
  public AppModule_ProvideSOFHelperFactory(AppModule module,
      Provider<EncryptionStrategy> encryptionStrategyProvider,
      Provider<Stripe> stripeProvider,
      Provider<DataSource> dataSourceProvider,
      Provider<FirebaseHelper> firebaseHelperProvider) {
    this.module = module;
    this.encryptionStrategyProvider = encryptionStrategyProvider;
    this.stripeProvider = stripeProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.firebaseHelperProvider = firebaseHelperProvider;
  }

  @Override
  public SOFHelper get() {
    // The four provider calls run left to right, and one that throws skips the rest and the module
    // call. A null from the module makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideSOFHelper(encryptionStrategyProvider.get(), stripeProvider.get(), dataSourceProvider.get(), firebaseHelperProvider.get()));
  }
}
