/*
 * AsyncFileStorage variant with a bounded queue of 512 and a plain discard-oldest handler, so on
 * overflow the oldest task is dropped without being counted or reported. File lookup follows the
 * same steps as LargeQueueFileStorage: build the liteLog subdirectory named by f, create it if
 * absent, then build and store the File under the given name for later calls.
 */
package com.alipay.iap.android.loglite.storage;

import android.app.Application;

import com.alipay.iap.android.loglite.text.StringBuilderHelper;
import com.iap.ac.android.loglite.storage.AsyncFileStorage;

import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public class SmallQueueFileStorage extends AsyncFileStorage {
    @Override
    public final BlockingQueue c() {
        return new LinkedBlockingQueue(512);
    }

    @Override
    public final RejectedExecutionHandler d() {
        return new ThreadPoolExecutor.DiscardOldestPolicy();
    }

    @Override
    public final File a(String fileNameWithoutExtension) {
        // The per-name File is stored in c here, where the large-queue variant uses b.
        File file = c.get(fileNameWithoutExtension);

        if (file == null) {
            File dir = new File(StringBuilderHelper.appendAndToString(new StringBuilder().append(a_3.getFilesDir()),
                    File.separator, "liteLog"), f);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir, f + "_" + fileNameWithoutExtension);
            c.put(fileNameWithoutExtension, file);
        }

        return file;
    }

    public SmallQueueFileStorage(Application application, String storageName) {
        super(application, storageName);
    }
}
