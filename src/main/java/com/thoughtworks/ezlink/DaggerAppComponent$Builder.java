package com.thoughtworks.ezlink;

import com.thoughtworks.ezlink.data.source.DataSourceModule;
import com.thoughtworks.ezlink.data.source.eventbus.EventBusModule;
import com.thoughtworks.ezlink.data.source.local.LocalDataSourceModule;
import com.thoughtworks.ezlink.data.source.remote.RemoteDataSourceModule;
import com.thoughtworks.ezlink.utils.schedulers.SchedulerProviderModule;

/**
 * Holds one instance of each of the six module types that the component constructor takes. The
 * fields are public and unchecked, so any of them may still be null.
 */
public final class DaggerAppComponent$Builder {
    public AppModule appModule;

    public EventBusModule eventBusModule;

    public DataSourceModule defaultDataSourceModule;

    public RemoteDataSourceModule remoteDataSourceModule;

    public LocalDataSourceModule localDataSourceModule;

    public SchedulerProviderModule schedulerProviderModule;
}
