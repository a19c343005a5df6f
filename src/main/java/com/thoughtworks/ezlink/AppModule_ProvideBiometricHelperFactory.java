/*
 * Builds the BiometricHelper from AppModule. Each get() fetches the Context, the
 * BiometricAuthStorage and the UserProfileDataSource from their providers and passes them to
 * provideBiometricHelper in that order.
 */
package com.thoughtworks.ezlink;

import android.content.Context;
import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;
import com.thoughtworks.ezlink.workflows.biometric.BiometricHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for AppModule.provideBiometricHelper. get() calls the module on every call; keeping a
 * single instance is up to whoever holds this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideBiometricHelperFactory implements Provider<BiometricHelper> {
  public final AppModule module;

  public final javax.inject.Provider<Context> contextProvider;

  public final javax.inject.Provider<BiometricAuthStorage> biometricAuthStorageProvider;

  public final javax.inject.Provider<UserProfileDataSource> userProfileDataSourceProvider;

  /**
   * Only stores the providers. Nothing is fetched until get(), so building the factory creates
   * none of the dependencies.
   */
  public AppModule_ProvideBiometricHelperFactory(AppModule module,
      Provider<Context> contextProvider,
      Provider<BiometricAuthStorage> biometricAuthStorageProvider,
      Provider<UserProfileDataSource> userProfileDataSourceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.biometricAuthStorageProvider = biometricAuthStorageProvider;
    this.userProfileDataSourceProvider = userProfileDataSourceProvider;
  }

  @Override
  public BiometricHelper get() {
    // Java evaluates the three provider calls left to right, and if one throws, the module is not
    // called. checkNotNullFromProvides throws NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideBiometricHelper(contextProvider.get(), biometricAuthStorageProvider.get(), userProfileDataSourceProvider.get()));
  }
}
