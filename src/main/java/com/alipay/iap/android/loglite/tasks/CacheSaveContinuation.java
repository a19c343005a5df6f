/*
 * Firebase task step that runs after a config container has been written. When in-memory caching
 * is on, it records that container as the cache client's stored result task. It then passes the
 * container on as a completed task.
 */
package com.alipay.iap.android.loglite.tasks;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;

public final class CacheSaveContinuation implements SuccessContinuation<Void, ConfigContainer> {

    public final ConfigCacheClient cacheClient;
    public final boolean cacheInMemory;
    public final ConfigContainer container;

    public CacheSaveContinuation(ConfigCacheClient cacheClient, ConfigContainer container) {
        // In-memory caching is fixed to true by this constructor, so then() updates the client
        // field on every call.
        boolean inMemory = true;
        this.cacheClient = cacheClient;
        this.cacheInMemory = inMemory;
        this.container = container;

    }

    @Override
    public final Task<ConfigContainer> then(Void unusedNull) {
        if (cacheInMemory) {
            // keep the written container as the client's cached result
            synchronized (cacheClient) {
                cacheClient.c = Tasks.forResult(container);
            }
        }
        return Tasks.forResult(container);
    }
}
