/*
 * Behavior log entry for page monitoring, filed under the fixed category "pageMonitor", whose page
 * name, URL and start time come from public fields set after construction.
 */
package com.alipay.iap.android.loglite.monitor;

import com.iap.ac.android.loglite.log.BehaviorLog;

import java.util.Map;

public class PageMonitorLog extends BehaviorLog {

    public long startTime;
    public String pageName;
    public String pageUrl;

    public PageMonitorLog(String eventName, Map map) {
        super(eventName, map);
    }

    @Override
    public final String getStartTime() {
        // startTime is reported as a decimal string, so an unset field gives "0".
        return String.valueOf(startTime);
    }

    @Override
    public final String getCategory() {
        return "pageMonitor";
    }

    @Override
    public final String getPageUrl() {
        return pageUrl;
    }

    @Override
    public final String getPageName() {
        return pageName;
    }
}
