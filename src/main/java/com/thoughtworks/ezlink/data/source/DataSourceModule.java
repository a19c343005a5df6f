/*
 * Dagger module that exposes each data-source interface through its repository implementation, so
 * injection sites depend on the interface; @Singleton keeps one instance per component.
 */
package com.thoughtworks.ezlink.data.source;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class DataSourceModule {
    @Provides
    @Singleton
    DataSource provideDataSource(DataRepository dataRepository) {
        return dataRepository;
    }

    @Provides
    @Singleton
    UserProfileDataSource provideUserProfileDataSource(UserProfileRepository repository) {
        return repository;
    }

    @Provides
    @Singleton
    UserAccountDataSource provideUserAccountDataSource(UserAccountRepository repository) {
        return repository;
    }
}
