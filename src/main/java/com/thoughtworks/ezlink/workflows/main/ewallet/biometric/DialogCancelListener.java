/*
 * Handles cancellation for both biometric dialogs and chooses the path by kind: 0 treats the
 * dialog as a FingerPrintDialog, and any other value treats it as an InputPinCodeDialog. It first
 * tells the matching callback that the user cancelled. It then clears pending handler work, so a
 * delayed DialogResetTask cannot run against a dialog that was just cancelled.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import android.content.DialogInterface;
import android.os.Handler;

import androidx.appcompat.app.AppCompatDialog;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final AppCompatDialog dialog;
    /**
     * Typed as Object so one class can carry either dialog's Callback; kind decides which cast
     * onCancel applies.
     */
    public final Object callback;

    public DialogCancelListener(AppCompatDialog dialog, Object callback, int kind) {
        this.kind = kind;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0:
                FingerPrintDialog fingerPrintDialog = (FingerPrintDialog) this.dialog;
                FingerPrintDialog.Callback callback = (FingerPrintDialog.Callback) this.callback;

                callback.onCancelled();
                fingerPrintDialog.handler.removeCallbacksAndMessages(null);
                break;
            default:
                InputPinCodeDialog pinCodeDialog = (InputPinCodeDialog) this.dialog;
                InputPinCodeDialog.Callback callback2 = (InputPinCodeDialog.Callback) this.callback;

                callback2.onPinCancelled();
                // A view's handler is null while the view is detached from a window, hence the
                // check; when present, clearing it drops the reset task that showError posts on
                // the PinInput.
                Handler handler = pinCodeDialog.pinCodeView.getHandler();
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
        }
    }
}
