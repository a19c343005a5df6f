package com.thoughtworks.ezlink.base.rxjava;

import io.reactivex.Observer;

import timber.log.Timber;

public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public final void onComplete() {
    }

    /**
     * Every error is logged before subclasses see it. onError is final, so subclasses override
     * handleError instead.
     */
    @Override
    public final void onError(Throwable th) {
        Timber.e(th);
        handleError(th);
    }

    public void handleError(Throwable th) {
    }
}
