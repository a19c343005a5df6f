/*
 * Gives every thread it creates the same fixed name, heartbeat-information-executor, so these
 * threads are recognisable in thread dumps.
 */
package com.alipay.iap.android.loglite.heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartbeatThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "heartbeat-information-executor");
    }
}
