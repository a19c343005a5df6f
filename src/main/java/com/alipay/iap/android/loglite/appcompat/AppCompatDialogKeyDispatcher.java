/*
 * Adapts an AppCompatDialog to KeyEventDispatcher.Component so that dispatched key events fall
 * through to the dialog's default key handling.
 */
package com.alipay.iap.android.loglite.appcompat;

import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.view.KeyEventDispatcher;

public final class AppCompatDialogKeyDispatcher implements KeyEventDispatcher.Component
{
    public final AppCompatDialog dialog;
    
    public AppCompatDialogKeyDispatcher(final AppCompatDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final boolean superDispatchKeyEvent(final KeyEvent keyEvent) {
        // Passes the dialog's boolean result back unchanged.
        return this.dialog.superDispatchKeyEvent(keyEvent);
    }
}
