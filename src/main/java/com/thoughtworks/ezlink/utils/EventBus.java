package com.thoughtworks.ezlink.utils;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;

/**
 * Blank event bus, only supports two methods:
 *
 * To subscribe to events (delivered on the main thread):
 *
 *     eventBus.subscribe(new EventBus.Listener() {
 *         {@literal @}Override public void onEvent(Object event) { ... }
 *     });
 *
 * To stop receiving events:
 *
 *     eventBus.unsubscribe(listener);
 *
 * Add more methods as necessary
 */
public class EventBus {
    /**
     * Neither field is created here, so both must be assigned before subscribe or unsubscribe is
     * called.
     */
    public PublishSubject subject;
    public HashMap<Listener, Disposable> subscriptions;

    public EventBus() {
        subject = PublishSubject.create();
        subscriptions = new HashMap<>();
    }

    public interface Listener {
        void onEvent(Object event);
    }

    /**
     * The observer's onSubscribe stores the Disposable keyed by listener. Subscribing the same
     * listener twice replaces that map entry, so unsubscribe then disposes only the later
     * subscription.
     */
    public final void subscribe(Listener listener) {
        Scheduler scheduler = AndroidSchedulers.mainThread();
        subject.observeOn(scheduler)
                .subscribe(new EventBusObserver(this, listener));
    }

    public final void unsubscribe(Listener listener) {
        // Listeners that are not in the map are ignored.
        Disposable subscription = subscriptions.remove(listener);
        if (subscription != null) subscription.dispose();
    }
}
