package com.thoughtworks.ezlink;

import android.content.Context;
import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Dagger factory for AppModule.provideBiometricAuthStorage. get() calls the module on every call; keeping a
 * single instance is up to whoever holds this factory.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AppModule_ProvideBiometricAuthStorageFactory implements Provider<BiometricAuthStorage> {
  public final AppModule module;

  public final javax.inject.Provider<Context> contextProvider;

  public AppModule_ProvideBiometricAuthStorageFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BiometricAuthStorage get() {
    return Preconditions.checkNotNullFromProvides(module.provideBiometricAuthStorage(contextProvider.get()));
  }
}
