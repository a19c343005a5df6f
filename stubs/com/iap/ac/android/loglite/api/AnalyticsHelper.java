/*
 * Stand-in for the Alipay+ IAPConnect SDK (com.iap.ac, no public artifact; a vendor service):
 * the SDK's log reporting; performance logs go to logcat instead of the vendor's servers.
 */
package com.iap.ac.android.loglite.api;

import android.util.Log;

import java.util.Map;

public final class AnalyticsHelper {
    private AnalyticsHelper() {
    }

    public static void sendPerformanceLog(String eventName, Map<String, String> params) {
        Log.i("IAPLogLite", "performance " + eventName + " " + params);
    }
}
