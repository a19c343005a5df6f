package com.alipay.iap.android.loglite.biometricauth;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.InputPinCodeDialog;
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.auth.BiometricAuthFragment;
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.auth.BiometricAuthPresenter;
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity;

/**
 * Handles a dialog button for biometric authentication, with its behaviour picked by the action
 * code fixed at construction; the pressed button index is ignored. Results reach the presenter
 * through submitPin: null for actions 1 and 3, and the empty string for action 0 and the default
 * when not in PIN mode. Actions 0, 4 and the default can open a fresh PIN entry dialog, and action
 * 2 opens the PIN reset screen.
 */
public final class BiometricAuthClickListener implements DialogInterface.OnClickListener
{
    public final int action;
    public final BiometricAuthFragment fragment;
    
    public BiometricAuthClickListener(final BiometricAuthFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (action) {
            case 0: {
                // In PIN mode this opens PIN entry; otherwise it submits an empty string.
                if (fragment.usePinCode) {
                    final Dialog inputPinDialog = fragment.inputPinDialog;
                    // Dismisses an earlier PIN dialog that is still visible before the field is
                    // overwritten, so the old dialog is not left on screen.
                    if (inputPinDialog != null) {
                        if (inputPinDialog.isShowing()) {
                            fragment.inputPinDialog.dismiss();
                        }
                    }
                    fragment.inputPinDialog = new InputPinCodeDialog(fragment.getContext(), fragment);
                    fragment.inputPinDialog.show();
                }
                else {
                    ((BiometricAuthPresenter)fragment.presenter).submitPin("");
                }
                return;
            }
            case 1: {
                // Submits null only in PIN mode; otherwise nothing happens here.
                if (fragment.usePinCode) {
                    ((BiometricAuthPresenter)fragment.presenter).submitPin(null);
                }
                return;
            }
            case 2: {
                final int none = BiometricAuthFragment.NONE;
                // Opens the reset form without asking for a result.
                fragment.startActivity(new Intent(fragment.requireContext(), ResetPinFormActivity.class));
                return;
            }
            case 3: {
                ((BiometricAuthPresenter)fragment.presenter).submitPin(null);
                return;
            }
            case 4: {
                // Opens a new PIN dialog even when usePinCode is false, unlike action 0 and the
                // default.
                final Dialog inputPinDialog3 = fragment.inputPinDialog;
                if (inputPinDialog3 != null) {
                    if (inputPinDialog3.isShowing()) {
                        fragment.inputPinDialog.dismiss();
                    }
                }
                fragment.inputPinDialog = new InputPinCodeDialog(fragment.getContext(), fragment);
                fragment.inputPinDialog.show();
                return;
            }
            default: {
                // Takes the same steps as action 0.
                if (fragment.usePinCode) {
                    final Dialog inputPinDialog2 = fragment.inputPinDialog;
                    if (inputPinDialog2 != null) {
                        if (inputPinDialog2.isShowing()) {
                            fragment.inputPinDialog.dismiss();
                        }
                    }
                    fragment.inputPinDialog = new InputPinCodeDialog(fragment.getContext(), fragment);
                    fragment.inputPinDialog.show();
                }
                else {
                    ((BiometricAuthPresenter)fragment.presenter).submitPin("");
                }
                return;
            }
        }
    }
}
