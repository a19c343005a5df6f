/*
 * AsyncFileStorage variant that supplies a bounded queue of 1024 and a handler that drops the
 * oldest queued task on overflow. The handler counts each drop and starts a DiscardCountReporter
 * thread at most once a minute. File lookup builds a liteLog directory under the app's files
 * directory with a subdirectory named by f. The first call for a name creates that path and stores
 * the File; later calls return the stored one.
 */
package com.alipay.iap.android.loglite.storage;

import android.app.Application;

import androidx.annotation.VisibleForTesting;

import com.alipay.iap.android.loglite.text.StringBuilderHelper;
import com.iap.ac.android.loglite.storage.AsyncFileStorage;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class LargeQueueFileStorage extends AsyncFileStorage {
    @Override
    public final BlockingQueue c() {
        return new LinkedBlockingQueue(1024);
    }

    @Override
    public final RejectedExecutionHandler d() {
        return new ReportingDiscardPolicy();
    }

    @Override
    public final File a(String fileNameWithoutExtension) {
        File file = b.get(fileNameWithoutExtension);

        if (file == null) {
            File dir = new File(StringBuilderHelper.appendAndToString(new StringBuilder().append(a_3.getFilesDir()),
                    File.separator, "liteLog"), f);
            if (!dir.exists()) {
                // mkdirs also creates liteLog and any missing parents in one call.
                dir.mkdirs();
            }
            // For example, with f of "x" and the name "events", the file is x_events in that
            // directory.
            file = new File(dir, f + "_" + fileNameWithoutExtension);
            b.put(fileNameWithoutExtension, file);
        }

        return file;
    }

    public LargeQueueFileStorage(Application application, String storageName) {
        super(application, storageName);
    }

    @VisibleForTesting
    public static class ReportingDiscardPolicy extends ThreadPoolExecutor.DiscardOldestPolicy {
        /**
         * Both counters change only under lock; lastReportTime starts at 0, so the first rejection
         * always starts a reporter.
         */
        public long lastReportTime = 0, discardCount = 0;
        public final Object lock = new Object();

        @Override
        public final void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            // The parent policy removes the oldest queued task and resubmits r, so the newest work
            // is kept and an older task is lost.
            super.rejectedExecution(r, e);
            synchronized (lock) {
                ++discardCount;
                // Example: a rejection at time T starts a reporter and records T; one 30 seconds
                // later only increments discardCount, which that reporter reads when its
                // one-minute sleep ends.
                long now = System.currentTimeMillis();
                // Report at most once per minute
                if (now - lastReportTime > 60000) {
                    // The reporter reads and zeroes discardCount under this same lock, so drops
                    // counted while it sleeps are included in its report.
                    new Thread(new DiscardCountReporter(this)).start();
                    lastReportTime = now;
                }
            }
        }
    }
}
