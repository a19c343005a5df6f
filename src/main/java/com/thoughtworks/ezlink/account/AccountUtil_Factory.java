/*
 * Dagger-generated factory that builds AccountUtil from three injected providers. get() calls each
 * provider and passes the results to the constructor, so it returns a new instance on every call;
 * the Singleton scope recorded in ScopeMetadata is applied by the component that wraps this
 * factory, not here.
 */
package com.thoughtworks.ezlink.account;

import android.content.Context;

import com.thoughtworks.biometric_auth_storage.BiometricAuthStorage;
import com.thoughtworks.ezlink.data.source.UserProfileDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class AccountUtil_Factory implements Provider<AccountUtil> {
  /**
   * The providers are kept rather than their values, so nothing is resolved until get() is called.
   */
  public final javax.inject.Provider<Context> contextProvider;

  public final javax.inject.Provider<BiometricAuthStorage> biometricAuthStorageProvider;

  public final javax.inject.Provider<UserProfileDataSource> userProfileDataSourceProvider;

  public AccountUtil_Factory(Provider<Context> contextProvider,
      Provider<BiometricAuthStorage> biometricAuthStorageProvider,
      Provider<UserProfileDataSource> userProfileDataSourceProvider) {
    this.contextProvider = contextProvider;
    this.biometricAuthStorageProvider = biometricAuthStorageProvider;
    this.userProfileDataSourceProvider = userProfileDataSourceProvider;
  }

  @Override
  public AccountUtil get() {
    // The providers are read in constructor-argument order: context, biometric storage, then the
    // user profile data source.
    return new AccountUtil(contextProvider.get(), biometricAuthStorageProvider.get(), userProfileDataSourceProvider.get());
  }
}
