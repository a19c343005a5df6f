/*
 * Handles cancellation of a dialog on the add-card tap screen by clearing the fragment's tap state
 * and then restarting NFC reading through the fragment's presenter. The mode value selects a
 * branch, but both branches run the same two steps.
 */
package com.alipay.iap.android.loglite.fragmentclicks;

import android.content.DialogInterface;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.AddCardTapFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.AddCardTapPresenter;

public final class CardTapCancelListener implements DialogInterface.OnCancelListener {
    public final int mode;
    public final AddCardTapFragment fragment;

    public CardTapCancelListener(AddCardTapFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (mode) {
            case 0: {
                // The presenter field is cast to AddCardTapPresenter, so any other presenter type
                // throws ClassCastException when the dialog is cancelled.
                fragment.resetTapState();
                ((AddCardTapPresenter) fragment.presenter).startNfcReader();
                return;
            }
            default: {
                fragment.resetTapState();
                ((AddCardTapPresenter) fragment.presenter).startNfcReader();
                return;
            }
        }
    }
}
