/*
 * Bridges a task success callback to an RxJava single emitter. Type 0 emits the task result cast
 * to String. Any other type ignores the result and emits true, so only completion is reported.
 */
package com.alipay.iap.android.loglite.callbacks2;

import com.google.android.gms.tasks.OnSuccessListener;

import io.reactivex.SingleEmitter;

public final class SingleSuccessListener implements OnSuccessListener {
    public final int type;
    public final SingleEmitter emitter;

    public SingleSuccessListener(SingleEmitter singleEmitter, int type) {
        this.type = type;
        this.emitter = singleEmitter;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.type) {
            case 0:
                this.emitter.onSuccess((String) obj);
                return;
            default:
                this.emitter.onSuccess(Boolean.TRUE);
                return;
        }
    }
}
