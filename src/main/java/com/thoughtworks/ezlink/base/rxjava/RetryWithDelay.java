/*
 * Retry handler for RxJava flowables: it maps each error from the error stream to a one-unit
 * delay, so the source is retried, until the budget held in count runs out and the error is passed
 * on.
 */
package com.thoughtworks.ezlink.base.rxjava;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Flowable<? extends Throwable>, Flowable<?>> {
    public final TimeUnit timeUnit;
    /**
     * Kept on the instance and never reset, so every stream sharing one instance draws on the same
     * three retries.
     */
    public int count = 0;

    public RetryWithDelay(TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
    }

    @Override
    public final Flowable<?> apply(Flowable<? extends Throwable> flowable) {
        return flowable.flatMap(throwable -> {
            // Errors 1 to 3 are retried after one time unit; the fourth is passed on.
            if (++count < 4) {
                return Flowable.timer(1L, timeUnit, Schedulers.computation());
            }
            return Flowable.error(throwable);
        });
    }
}
