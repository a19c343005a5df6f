package com.alipay.iap.android.loglite.storage;

import com.iap.ac.android.loglite.api.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sleeps a fixed minute, sends one performance log with the discard count, then resets the count
 * under the policy lock.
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

        Map<String, String> logBody = new HashMap<>();
        logBody.put("discardCount", String.valueOf(policy.discardCount));
        AnalyticsHelper.sendPerformanceLog("sendLogTooMuch", logBody);

        // Uses the same lock that rejectedExecution increments under.
        synchronized (policy.lock) {
            policy.discardCount = 0;
        }
    }
}
