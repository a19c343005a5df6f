package com.alipay.iap.android.loglite.storage;

import com.iap.ac.android.loglite.api.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sleeps a fixed minute, reads and resets the discard count under the policy lock, then sends one
 * performance log with that count.
 */
public class DiscardCountReporter implements Runnable {
    public final LargeQueueFileStorage.ReportingDiscardPolicy policy;

    public DiscardCountReporter(LargeQueueFileStorage.ReportingDiscardPolicy policy) {
        this.policy = policy;
    }

    @Override
    public final void run() {
        try {
            // An interrupt only cuts the wait short; the report is still sent.
            TimeUnit.MILLISECONDS.sleep(60000);
        } catch (InterruptedException ignore) {

        }

        String count;
        // Uses the same lock that rejectedExecution increments under.
        synchronized (policy.lock) {
            count = String.valueOf(policy.discardCount);
            policy.discardCount = 0;
        }

        Map<String, String> logBody = new HashMap<>();
        logBody.put("discardCount", count);
        AnalyticsHelper.sendPerformanceLog("sendLogTooMuch", logBody);
    }
}
