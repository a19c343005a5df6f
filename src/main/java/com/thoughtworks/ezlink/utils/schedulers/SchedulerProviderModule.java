/*
 * Binds BaseSchedulerProvider to SchedulerProvider, and @Singleton makes the component reuse one
 * instance.
 */
package com.thoughtworks.ezlink.utils.schedulers;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class SchedulerProviderModule {
    @Provides
    @Singleton
    public BaseSchedulerProvider provideSchedulerProvider() {
        return new SchedulerProvider();
    }
}
