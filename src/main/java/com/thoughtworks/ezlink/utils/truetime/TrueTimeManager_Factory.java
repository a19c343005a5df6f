/*
 * Dagger provider that builds TrueTimeManager from its two dependencies. The @Singleton scope in
 * ScopeMetadata is applied by the component around this factory, not here.
 */
package com.thoughtworks.ezlink.utils.truetime;

import com.thoughtworks.ezlink.data.source.UserProfileDataSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TrueTimeManager_Factory implements Provider<TrueTimeManager> {
  public final javax.inject.Provider<UserProfileDataSource> userProfileDataSourceProvider;

  public final javax.inject.Provider<java.time.Clock> trueClockProvider;

  public TrueTimeManager_Factory(Provider<UserProfileDataSource> userProfileDataSourceProvider,
      Provider<java.time.Clock> trueClockProvider) {
    this.userProfileDataSourceProvider = userProfileDataSourceProvider;
    this.trueClockProvider = trueClockProvider;
  }

  @Override
  public TrueTimeManager get() {
    // Each get() asks both providers again and builds a new manager, so whether those dependencies
    // are shared depends on the providers' own scopes.
    return new TrueTimeManager(userProfileDataSourceProvider.get(), trueClockProvider.get());
  }
}
