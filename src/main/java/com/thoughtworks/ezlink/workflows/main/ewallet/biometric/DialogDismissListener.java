/*
 * Dismiss-side counterpart of the cancel listener: whenever either biometric dialog closes, it
 * clears pending handler work for that dialog so a delayed reset does not fire afterwards. kind 0
 * means FingerPrintDialog and any other value means InputPinCodeDialog; unlike the cancel path, no
 * callback is told.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.appcompat.app.AppCompatDialog;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final AppCompatDialog dialog;

    public DialogDismissListener(AppCompatDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (kind) {
            case 0:
                FingerPrintDialog fingerPrintDialog = (FingerPrintDialog) this.dialog;
                fingerPrintDialog.handler.removeCallbacksAndMessages(null);
                break;
            default:
                InputPinCodeDialog inputPinCodeDialog = (InputPinCodeDialog) this.dialog;
                // getHandler returns null once the PinInput is detached, and the clear is skipped
                // then.
                Handler handler = inputPinCodeDialog.pinCodeView.getHandler();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
        }
    }
}
