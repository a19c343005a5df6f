/*
 * Runnable that schedules one transport event. It looks up the backend registered under the
 * context's b() name and lets that backend transform the event. It then stores the result and
 * calls the job scheduler inside a database transaction. The callback receives null on success, an
 * IllegalArgumentException when no backend is registered, or the caught exception on any other
 * failure.
 */
package com.alipay.iap.android.loglite.scheduling;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;

import java.util.logging.Logger;

public final class ScheduleEventRunnable implements Runnable {
    public final TransportScheduleCallback callback;
    public final EventInternal event;
    public final TransportContext context;
    public final DefaultScheduler scheduler;

    public ScheduleEventRunnable(DefaultScheduler defaultScheduler, TransportContext transportContext, TransportScheduleCallback transportScheduleCallback, EventInternal eventInternal) {
        this.scheduler = defaultScheduler;
        this.context = transportContext;
        this.callback = transportScheduleCallback;
        this.event = eventInternal;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Logger logger = DefaultScheduler.f;
        try {
            // A missing backend is reported to the callback instead of thrown, and nothing is
            // stored.
            TransportBackend backend = this.scheduler.c.get(this.context.b());
            if (backend == null) {
                String message = String.format("Transport backend '%s' is not registered", this.context.b());
                logger.warning(message);
                this.callback.onSchedule(new IllegalArgumentException(message));
            } else {
                // The transformed event, not the original, is what gets persisted.
                EventInternal decorated = backend.b(this.event);
                SQLiteEventStore eventStore = (SQLiteEventStore) this.scheduler.e;
                SQLiteDatabase database = eventStore.b();
                eventStore.k(new com.google.android.datatransport.runtime.scheduling.persistence.b(database, 1),
                        new com.google.android.datatransport.runtime.scheduling.persistence.a(3));
                // Persist the event and schedule the upload in one transaction.
                try {
                    ((SQLiteEventStore) this.scheduler.d).g(this.context, decorated);
                    ((JobInfoScheduler) this.scheduler.a).a(this.context, 1, false);
                    // Marked successful only after both the store call and the scheduler call
                    // return; if either throws, endTransaction rolls the work back and the
                    // exception reaches the outer catch.
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Reported only after the transaction has ended, so success is never signalled for
                // work that was rolled back.
                this.callback.onSchedule(null);
            }
        } catch (Exception e) {
            // Failures from the lookup, the transform or the transaction are logged with their
            // message and passed to the callback.
            logger.warning("Error scheduling event " + e.getMessage());
            this.callback.onSchedule(e);
        }
    }
}
