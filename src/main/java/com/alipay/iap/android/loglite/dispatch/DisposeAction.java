/*
 * Runs when an Rx subscription is disposed. Step 0 does nothing and any other step writes a debug
 * line through Timber, so one class can serve as either a silent or a logging dispose hook.
 */
package com.alipay.iap.android.loglite.dispatch;

import io.reactivex.functions.Action;

import timber.log.Timber;

public final class DisposeAction implements Action {
    public final int step;

    public DisposeAction(int step) {
        this.step = step;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        switch (this.step) {
            case 0:
                return;
            case 1:
                Timber.Forest.d("on Dispose called", new Object[0]);
                return;
            default:
                Timber.Forest.d("on Dispose called", new Object[0]);
                return;
        }
    }
}
