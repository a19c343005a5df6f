/*
 * Abstract RxJava observer that ignores completion and, on error, logs the throwable with Timber
 * before calling the overridable handleError hook; subclasses supply onSubscribe and onNext.
 */
package com.thoughtworks.ezlink.base.rxjava;

import io.reactivex.Observer;

import timber.log.Timber;

public abstract class BaseObserver<T> implements Observer<T> {
    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable throwable) {
        Timber.e(throwable);
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
    }
}
