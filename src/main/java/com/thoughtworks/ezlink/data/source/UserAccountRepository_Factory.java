/*
 * Dagger factory that builds UserAccountRepository through its constructor, taking the
 * LocalUserAccountDataSource from the given provider. The empty scope metadata means the binding
 * is unscoped.
 */
package com.thoughtworks.ezlink.data.source;


import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata()
@QualifierMetadata
@DaggerGenerated
public final class UserAccountRepository_Factory implements Provider<UserAccountRepository> {
  public final javax.inject.Provider<com.thoughtworks.ezlink.data.source.local.LocalUserAccountDataSource> localDataSourceProvider;

  public UserAccountRepository_Factory(Provider<com.thoughtworks.ezlink.data.source.local.LocalUserAccountDataSource> localDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public UserAccountRepository get() {
    // Every get() builds a new repository, and a constructor cannot yield null, so no null check
    // is made.
    return new UserAccountRepository(localDataSourceProvider.get());
  }
}
