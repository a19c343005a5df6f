/*
 * Stand-in for the Alipay+ IAPConnect SDK (com.iap.ac, no public artifact; a vendor service):
 * a behaviour log entry; subclasses say its category, page and start time.
 */
package com.iap.ac.android.loglite.log;

import java.util.HashMap;
import java.util.Map;

public abstract class BehaviorLog {
    protected final String eventName;
    protected final Map<String, String> params;

    public BehaviorLog(String eventName, Map<String, String> params) {
        this.eventName = eventName;
        this.params = params == null ? new HashMap<>() : params;
    }

    public String getStartTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    public String getCategory() {
        return null;
    }

    public String getPageUrl() {
        return null;
    }

    public String getPageName() {
        return null;
    }
}
