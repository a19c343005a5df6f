/*
 * Dagger-generated provider that builds a UserProfileRepository from the
 * LocalUserProfileDataSource its source provider supplies. Each get call creates a new repository,
 * so any sharing of one instance has to come from scoping outside this factory.
 */
package com.thoughtworks.ezlink.data.source;

import com.thoughtworks.ezlink.data.source.local.LocalUserProfileDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class UserProfileRepository_Factory implements Provider {
  public final javax.inject.Provider sourceProvider;

  public UserProfileRepository_Factory(
      Provider sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public final Object get() {
    LocalUserProfileDataSource source = (LocalUserProfileDataSource) sourceProvider.get();
    return new UserProfileRepository(source);
  }
}
