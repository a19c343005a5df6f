/*
 * Dagger factory for the DataSource binding: get() asks the repository provider for an instance
 * and passes it to the module's provideDataSource.
 */
package com.thoughtworks.ezlink.data.source;


import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DataSourceModule_ProvideDataSourceFactory implements Provider<DataSource> {
  public final DataSourceModule module;

  public final javax.inject.Provider<DataRepository> dataRepositoryProvider;

  public DataSourceModule_ProvideDataSourceFactory(DataSourceModule module, Provider<DataRepository> dataRepositoryProvider) {
    this.module = module;
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public DataSource get() {
    // The repository provider is queried on every get(), and checkNotNullFromProvides throws if
    // the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.provideDataSource(dataRepositoryProvider.get()));
  }
}
