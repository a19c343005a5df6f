/*
 * Callable that wipes the repository's local data when invoked, then returns a Single that emits a
 * new plain Object.
 */
package com.thoughtworks.ezlink.data.source;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public final class ClearLocalDataCallable implements Callable {
    public final DataRepository repository;

    @Override
    public final Object call() {
        this.repository.localDataSource.clearLocalData();
        return Single.just(new Object());
    }

    public ClearLocalDataCallable(DataRepository repository) {

        this.repository = repository;
    }
}
