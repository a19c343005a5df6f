/*
 * RxJava single observer whose subscribe and success callbacks do nothing unless overridden;
 * onError is final, so errors always go to Timber first and then to handleError, which does
 * nothing by default.
 */
package com.thoughtworks.ezlink.base.rxjava;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

public class BaseSingleObserver<T> implements SingleObserver<T> {
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(T value) {
    }

    @Override
    public final void onError(Throwable throwable) {
        Timber.e(throwable);
        handleError(throwable);
    }

    public void handleError(Throwable throwable) {
    }
}
