/*
 * Closes the capture screen when its dialog is cancelled, by finishing the activity held by the
 * given CaptureManager.
 */
package com.alipay.iap.android.loglite.a3;

import android.content.DialogInterface;

import com.thoughtworks.ezlink.base.zxing.CaptureManager;

public final class CaptureFinishCancelListener implements DialogInterface.OnCancelListener {
    public final CaptureManager captureManager;

    public CaptureFinishCancelListener(CaptureManager captureManager) {
        this.captureManager = captureManager;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A cancel, such as a back press, ends the whole activity rather than only dismissing the
        // dialog.
        captureManager.activity.finish();
    }
}
