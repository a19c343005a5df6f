/*
 * Copies the outcome of a finished Task into a TaskCompletionSource, so that a second task follows
 * the first: a success passes its result on and a failure passes its exception on. The
 * continuation always returns null.
 */
package com.alipay.iap.android.loglite.crashlytics;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class TaskCompletionContinuation implements Continuation {
    /**
     * Chooses the branch in then(); case 0 and the default branch take the same steps.
     */
    public final int mode;
    public final TaskCompletionSource completionSource;

    public TaskCompletionContinuation(int mode, TaskCompletionSource taskCompletionSource) {
        this.mode = mode;
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final Object then(Task task) {
        switch (this.mode) {
            case 0:
                if (task.isSuccessful()) {
                    this.completionSource.setResult(task.getResult());
                    return null;

                } else {
                    Exception exception = task.getException();
                    // A failed task whose getException() is null makes this throw
                    // NullPointerException, and the source is left without an outcome.
                    Objects.requireNonNull(exception);
                    this.completionSource.setException(exception);
                    return null;
                }
            default:
                if (task.isSuccessful()) {
                    this.completionSource.setResult(task.getResult());
                    return null;

                } else {
                    Exception otherException = task.getException();
                    Objects.requireNonNull(otherException);
                    this.completionSource.setException(otherException);
                    return null;
                }
        }
    }
}
