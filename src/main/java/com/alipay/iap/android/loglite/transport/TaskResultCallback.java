/*
 * Bridges a transport schedule callback to a TaskCompletionSource, completing it for one report
 * with either the scheduling exception or the stored report.
 */
package com.alipay.iap.android.loglite.transport;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;

public final class TaskResultCallback implements TransportScheduleCallback {
    public final TaskCompletionSource taskCompletionSource;
    public final CrashlyticsReportWithSessionId report;

    public TaskResultCallback(TaskCompletionSource taskCompletionSource, CrashlyticsReportWithSessionId crashlyticsReportWithSessionId) {
        this.taskCompletionSource = taskCompletionSource;
        this.report = crashlyticsReportWithSessionId;
    }

    @Override // com.google.android.datatransport.TransportScheduleCallback
    public final void onSchedule(Exception exc) {
        TaskCompletionSource taskCompletionSource = this.taskCompletionSource;
        CrashlyticsReportWithSessionId crashlyticsReportWithSessionId = this.report;
        // Exactly one branch runs per call: a non-null exception goes to the source's c method,
        // otherwise the stored report goes to its d method.
        if (exc != null) {
            taskCompletionSource.c(exc);
        } else {
            taskCompletionSource.d(crashlyticsReportWithSessionId);
        }
    }
}
