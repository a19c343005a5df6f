package com.thoughtworks.ezlink;

import com.thoughtworks.ezlink.data.source.DataSourceModule;
import com.thoughtworks.ezlink.data.source.eventbus.EventBusModule;
import com.thoughtworks.ezlink.data.source.local.LocalDataSourceModule;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProviderModule;

import dagger.internal.Preconditions;

/**
 * Holds one instance of each of the six module types that the component constructor takes. The
 * app module must be set; build() creates any other module left null.
 */
public final class DaggerAppComponent$Builder {
    public AppModule appModule;

    public EventBusModule eventBusModule;

    public DataSourceModule defaultDataSourceModule;

    public RemoteDataSourceModule remoteDataSourceModule;

    public LocalDataSourceModule localDataSourceModule;

    public SchedulerProviderModule schedulerProviderModule;

    public DaggerAppComponent$Builder appModule(AppModule appModule) {
        this.appModule = Preconditions.checkNotNull(appModule);
        return this;
    }

    public AppComponent build() {
        Preconditions.checkBuilderRequirement(appModule, AppModule.class);
        if (eventBusModule == null) {
            eventBusModule = new EventBusModule();
        }
        if (defaultDataSourceModule == null) {
            defaultDataSourceModule = new DataSourceModule();
        }
        if (remoteDataSourceModule == null) {
            remoteDataSourceModule = new RemoteDataSourceModule();
        }
        if (localDataSourceModule == null) {
            localDataSourceModule = new LocalDataSourceModule();
        }
        if (schedulerProviderModule == null) {
            schedulerProviderModule = new SchedulerProviderModule();
        }
        return new DaggerAppComponent$AppComponentImpl(appModule, eventBusModule, defaultDataSourceModule,
                remoteDataSourceModule, localDataSourceModule, schedulerProviderModule);
    }
}
