package com.thoughtworks.ezlink.utils.schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** One background thread for work that must run in order (card sync, top-up records). */
public final class ExecutorHelper {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    private ExecutorHelper() {
    }
}
