/*
 * Runnable posted with a delay to return a dialog to its idle look after an error.
 * FingerPrintDialog posts it with kind 0 after 1500 ms to leave the wrong state, and
 * InputPinCodeDialog posts it with kind 1 after 1000 ms to empty the PIN field and undo its error
 * state.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import androidx.appcompat.app.AppCompatDialog;

import com.thoughtworks.ezlink.ui.input.PinInput;

public final class DialogResetTask implements Runnable {
    public final int kind;
    public final AppCompatDialog dialog;

    public DialogResetTask(AppCompatDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                FingerPrintDialog fingerPrintDialog = (FingerPrintDialog) this.dialog;
                fingerPrintDialog.showDefaultState();
                break;
            default:
                InputPinCodeDialog inputPinCodeDialog = (InputPinCodeDialog) this.dialog;
                // Emptying the text cannot trigger a submit, because the watcher fires only when
                // the length equals the positive PIN digit count.
                inputPinCodeDialog.pinCodeView.setText("");

                PinInput pinInput = inputPinCodeDialog.pinCodeView;
                pinInput.state = PinInput.State.NORMAL;
                pinInput.resetBorderPaint();
                pinInput.invalidate();
        }
    }
}
