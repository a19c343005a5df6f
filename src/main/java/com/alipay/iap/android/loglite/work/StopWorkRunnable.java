/*
 * Runnable that, when run, passes a stored work generational id and a reschedule flag to the
 * WorkManager processor. The constructor always sets that flag to false.
 */
package com.alipay.iap.android.loglite.work;

import androidx.work.impl.Processor;
import androidx.work.impl.model.WorkGenerationalId;

public final class StopWorkRunnable implements Runnable {

    public final Processor processor;
    public final WorkGenerationalId workGenerationalId;
    public final boolean needsReschedule;

    public StopWorkRunnable(Processor processor,
            WorkGenerationalId workGenerationalId) {
        this.processor = processor;
        this.workGenerationalId = workGenerationalId;
        this.needsReschedule = false;
    }

    @Override
    public final void run() {
        String tag = Processor.z;
        processor.b(workGenerationalId, needsReschedule);
    }
}
