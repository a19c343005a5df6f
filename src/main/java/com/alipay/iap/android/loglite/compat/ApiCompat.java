/*
 * Static helpers that each pass their arguments to one platform or library call: job-scheduler
 * content triggers, IOException wrapping, map lookup, Optional, streams and CompletableFuture.
 * They keep no state, so they can be called in any order.
 */
package com.alipay.iap.android.loglite.compat;

import android.app.job.JobInfo;
import android.net.Uri;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import org.jsoup.internal.Functions;
import org.jsoup.nodes.NodeIterator;

public abstract class ApiCompat {
    public static void preload() {
    }

    public static JobInfo.TriggerContentUri createContentUriTrigger(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static UncheckedIOException wrapIoException(IOException e) {
        return new UncheckedIOException(e);
    }

    public static Object getOrCreate(Map map, Object key) {
        // The value from Functions.listFunction() is stored and returned only when key has no
        // mapping or maps to null. An existing value comes back untouched.
        return map.computeIfAbsent(key, Functions.listFunction());
    }

    public static Object orNull(Optional optional) {
        return optional.orElse(null);
    }

    // 273 = ORDERED | DISTINCT | NONNULL
    public static Spliterator toSpliterator(NodeIterator nodeIterator) {
        // The size is unknown, so the spliterator does not report SIZED.
        return Spliterators.spliteratorUnknownSize(nodeIterator, 273);
    }

    public static Stream toStream(Spliterator spliterator) {
        // Passing false makes the stream sequential.
        return StreamSupport.stream(spliterator, false);
    }

    public static void warmUp() {
    }

    public static void setContentMaxDelay(JobInfo.Builder builder, long delay) {
        builder.setTriggerContentMaxDelay(delay);
    }

    public static void completeWith(CompletableFuture future, Object value) {
        // If the future is already completed, complete has no effect and the earlier result stays.
        future.complete(value);
    }

    public static void completeWithError(CompletableFuture future, Throwable error) {
        future.completeExceptionally(error);
    }
}
