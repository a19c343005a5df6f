/*
 * Links an EventBus to one Listener. onSubscribe stores the Disposable in the bus's map under that
 * listener so unsubscribe can dispose it, and exceptions from the listener are logged and
 * swallowed so the subscription stays alive.
 */
package com.thoughtworks.ezlink.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import timber.log.Timber;

class EventBusObserver implements Observer<Object> {
    public final EventBus bus;
    public final EventBus.Listener listener;

    public EventBusObserver(EventBus bus, EventBus.Listener listener) {
        this.bus = bus;
        this.listener = listener;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Subscribing the same listener twice overwrites the first Disposable, so unsubscribe then
        // disposes only the latest one.
        bus.subscriptions.put(listener, disposable);
    }

    @Override
    public final void onNext(Object object) {
        try {
            listener.onEvent(object);
        } catch (Throwable t) {
            Timber.e(t);
        }
    }

    @Override
    public final void onError(Throwable e) {
        Timber.e(e);
    }

    @Override
    public final void onComplete() { }
}
