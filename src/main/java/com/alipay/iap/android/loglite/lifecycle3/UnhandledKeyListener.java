/*
 * Implements the unhandled key event callback by throwing on every call, so it never returns a
 * result.
 */
package com.alipay.iap.android.loglite.lifecycle3;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    @Override // android.view.View.OnUnhandledKeyEventListener
    public final boolean onUnhandledKeyEvent(View view, KeyEvent keyEvent) {
        throw null;
    }
}
