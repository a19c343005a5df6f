/*
 * Finishes the CaptureManager's activity when a button on a dialog is clicked.
 */
package com.alipay.iap.android.loglite.a3;

import android.content.DialogInterface;

import com.thoughtworks.ezlink.base.zxing.CaptureManager;

public final class CaptureFinishOkListener implements DialogInterface.OnClickListener {
    public final CaptureManager captureManager;

    public CaptureFinishOkListener(CaptureManager captureManager) {
        this.captureManager = captureManager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is not checked, so any button that reaches this listener ends the
        // activity.
        captureManager.activity.finish();
    }
}
