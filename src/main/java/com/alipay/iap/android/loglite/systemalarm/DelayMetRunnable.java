/*
 * Runnable bound to a DelayMetCommandHandler. Every mode but 2 calls DelayMetCommandHandler.a on
 * it. Mode 2 runs only when the handler's g is 0: if d.d.i accepts the handler's y, a timer is
 * armed for its work id; otherwise the handler's b is called.
 */
package com.alipay.iap.android.loglite.systemalarm;

import androidx.work.Logger;
import androidx.work.impl.DefaultRunnableScheduler;
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.utils.WorkTimer;

public final class DelayMetRunnable implements Runnable {
    public final int mode;
    public final DelayMetCommandHandler handler;

    public DelayMetRunnable(DelayMetCommandHandler delayMetCommandHandler, int n) {
        this.mode = n;
        this.handler = delayMetCommandHandler;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            default: {
                DelayMetCommandHandler.a(this.handler);
                break;
            }
            case 2: {
                DelayMetCommandHandler delayMetCommandHandler = this.handler;
                // Only a g of 0 goes on, and it is set to 1 at once, so a second mode-2 run only
                // logs Already started work.
                if (delayMetCommandHandler.g == 0) {
                    delayMetCommandHandler.g = 1;
                    Logger.get().a(DelayMetCommandHandler.z, "onAllConstraintsMet for " + delayMetCommandHandler.c);
                    if (delayMetCommandHandler.d.d.i(delayMetCommandHandler.y, null)) {
                        WorkTimer workTimer = delayMetCommandHandler.d.c;
                        WorkGenerationalId workGenerationalId = delayMetCommandHandler.c;
                        // Holding workTimer.d makes the call to a, both map entries and the
                        // posting happen together for other code locking the same object.
                        synchronized (workTimer.d) {
                            Logger.get().a(WorkTimer.e, "Starting timer for " + workGenerationalId);
                            workTimer.a(workGenerationalId);
                            WorkTimer.WorkTimerRunnable workTimerRunnable = new WorkTimer.WorkTimerRunnable(workTimer, workGenerationalId);
                            // Both maps are keyed by the same work id, so the runnable and the
                            // handler can later be found from it.
                            workTimer.b.put(workGenerationalId, workTimerRunnable);
                            workTimer.c.put(workGenerationalId, delayMetCommandHandler);
                            DefaultRunnableScheduler defaultRunnableScheduler = (DefaultRunnableScheduler)workTimer.a;
                            // 600000 ms is 10 minutes.
                            defaultRunnableScheduler.a.postDelayed(workTimerRunnable, 600000L);
                        }
                    } else {
                        delayMetCommandHandler.b();
                    }
                    break;
                }
                Logger.get().a(DelayMetCommandHandler.z, "Already started work for " + delayMetCommandHandler.c);
                break;
            }
            case 1: {
                DelayMetCommandHandler.a(this.handler);
                break;
            }
            case 0: {
                DelayMetCommandHandler.a(this.handler);
            }
        }
    }
}
