/*
 * Stand-in for the Alipay+ IAPConnect SDK (com.iap.ac, no public artifact; a vendor service):
 * log files written off the main thread; a subclass gives the task queue c(), the handler d() for
 * tasks that do not fit, and the file a(name) for each log name. Member names are the SDK's (shrunk).
 */
package com.iap.ac.android.loglite.storage;

import android.app.Application;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;

public abstract class AsyncFileStorage {
    protected final Application a_3;
    protected final String f;
    protected final Map<String, File> b = new HashMap<>();
    protected final Map<String, File> c = new HashMap<>();

    public AsyncFileStorage(Application application, String storageName) {
        this.a_3 = application;
        this.f = storageName;
    }

    public abstract BlockingQueue c();

    public abstract RejectedExecutionHandler d();

    public abstract File a(String fileNameWithoutExtension);
}
