/*
 * RxJava Function that wraps a Flowable. It calls d with an NfcRetryFunction built from a limit of
 * 10, a step of 1 and the shared counter, then calls b with the configured delay in milliseconds.
 */
package com.alipay.iap.android.loglite.payment2;

import com.alipay.iap.android.loglite.callbacks2.NfcRetryFunction;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class RetryDelayFunction implements Function {
    /**
     * Supplied by the caller and passed to every NfcRetryFunction, so its count carries over
     * between apply calls.
     */
    public final AtomicInteger counter;
    public final int maxRetries;
    public final long delayMillis;

    public RetryDelayFunction(AtomicInteger atomicInteger, long l) {
        this.counter = atomicInteger;
        // Always 10; the constructor takes no limit.
        this.maxRetries = 10;
        this.delayMillis = l;
    }

    @Override
    public final Object apply(Object object) {
        return ((Flowable)object).d(new NfcRetryFunction(this.maxRetries, 1, this.counter))
                .b(this.delayMillis, TimeUnit.MILLISECONDS, Schedulers.b);
    }
}
