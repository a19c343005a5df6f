/*
 * Back-key handler for a dialog fragment whose behaviour is chosen by actionType. Type 0 treats
 * the fragment as a NetworkRequestDialogFragment and dismisses it on Back. Any other type treats
 * it as a TroubleshootingResultDialogFragment and finishes its host activity.
 */
package com.alipay.iap.android.loglite.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.thoughtworks.ezlink.base.NetworkRequestDialogFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TroubleshootingResultDialogFragment;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final DialogFragment dialog;
    public final int actionType;

    public DialogKeyListener(DialogFragment dialog, int actionType) {
        this.actionType = actionType;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Each branch casts the fragment to its expected class, so the fragment and actionType
        // passed to the constructor must match or the cast throws ClassCastException.
        switch (actionType) {
            case 0:
                NetworkRequestDialogFragment networkRequestDialogFragment = (NetworkRequestDialogFragment) dialog;
                if (i == KeyEvent.KEYCODE_BACK) {
                    networkRequestDialogFragment.dismiss();
                    // Returning true consumes Back so default dialog handling does not also run;
                    // other keys return false and pass through.
                    return true;
                }
                return false;
            default:
                TroubleshootingResultDialogFragment troubleshootingResultDialogFragment = (TroubleshootingResultDialogFragment) dialog;
                if (i == KeyEvent.KEYCODE_BACK) {
                    troubleshootingResultDialogFragment.requireActivity().finish();
                    return true;
                }
                return false;
        }
    }
}
