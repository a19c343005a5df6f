/*
 * Handles a dialog button in the biometric pay enable flow, with its behaviour chosen by the
 * action code fixed at construction rather than by the pressed button index. Actions 1, 3 and 5
 * finish the presenter with a false result, action 0 opens device settings, action 2 opens the PIN
 * reset screen, action 4 replaces the PIN entry dialog, and any other code reports cancellation.
 * Every numbered action casts the callback to EnableBiometricPayFragment, so those codes need that
 * fragment as the callback; only the default branch works with any FingerPrintDialog.Callback.
 */
package com.alipay.iap.android.loglite.biometric4;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.EnableBiometricPayFragment;
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.EnableBiometricPayPresenter;
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.FingerPrintDialog;
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.InputPinCodeDialog;
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity;

public final class EnableBiometricPayClickListener implements DialogInterface.OnClickListener
{
    public final int action;
    public final FingerPrintDialog.Callback callback;

    public EnableBiometricPayClickListener(final FingerPrintDialog.Callback callback, final int action) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (action) {
            case 0: {
                // Reaches the fragment through its presenter's view instead of using the callback
                // directly, so that view must itself be an EnableBiometricPayFragment.
                final EnableBiometricPayFragment enableBiometricPayFragment = (EnableBiometricPayFragment)((EnableBiometricPayPresenter)((EnableBiometricPayFragment)callback).presenter).view;
                final Intent intent = new Intent("android.settings.SECURITY_SETTINGS");
                // Fall back to the general settings screen when security settings cannot be opened
                Intent intent2;
                // resolveActivity returns null when no installed activity handles the security
                // settings action, and that case selects the plain settings action.
                if (intent.resolveActivity(enableBiometricPayFragment.requireContext().getPackageManager()) != null) {
                    intent2 = intent;
                }
                else {
                    intent2 = new Intent("android.settings.SETTINGS");
                }
                // The settings screen opens in its own task.
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                enableBiometricPayFragment.startActivity(intent2);
                return;
            }
            case 1: {
                final EnableBiometricPayFragment enableBiometricPayFragment2 = (EnableBiometricPayFragment)callback;
                ((EnableBiometricPayPresenter)enableBiometricPayFragment2.presenter).finishWithResult(false);
                return;
            }
            case 2: {
                final EnableBiometricPayFragment enableBiometricPayFragment3 = (EnableBiometricPayFragment)callback;
                final int none = EnableBiometricPayFragment.NONE;
                // Starts the reset form with a plain startActivity, so no result comes back to the
                // fragment.
                enableBiometricPayFragment3.startActivity(new Intent(enableBiometricPayFragment3.requireContext(), ResetPinFormActivity.class));
                return;
            }
            case 3: {
                final EnableBiometricPayFragment enableBiometricPayFragment4 = (EnableBiometricPayFragment)callback;
                ((EnableBiometricPayPresenter)enableBiometricPayFragment4.presenter).finishWithResult(false);
                return;
            }
            case 4: {
                final EnableBiometricPayFragment enableBiometricPayFragment5 = (EnableBiometricPayFragment)callback;
                final Dialog inputPinDialog = enableBiometricPayFragment5.inputPinDialog;
                // A PIN dialog that is still showing is dismissed before the field is overwritten,
                // so this path leaves at most one on screen.
                if (inputPinDialog != null) {
                    if (inputPinDialog.isShowing()) {
                        enableBiometricPayFragment5.inputPinDialog.dismiss();
                    }
                }
                // The fragment is passed as the dialog's callback, so PIN input goes back to it.
                enableBiometricPayFragment5.inputPinDialog = new InputPinCodeDialog(enableBiometricPayFragment5.getContext(), enableBiometricPayFragment5);
                enableBiometricPayFragment5.inputPinDialog.show();
                return;
            }
            case 5: {
                final EnableBiometricPayFragment enableBiometricPayFragment6 = (EnableBiometricPayFragment)callback;
                ((EnableBiometricPayPresenter)enableBiometricPayFragment6.presenter).finishWithResult(false);
                return;
            }
            default: {
                final int kind = FingerPrintDialog.KIND;
                // This is the only branch that uses the callback through its interface.
                callback.onCancelled();
                return;
            }
        }
    }
}
