/*
 * Reacts to values from RxJava streams in the add-card tap flow, with behaviour chosen by mode.
 * Mode 0 takes an optional card reading and, when one is present, passes its getCan() value to the
 * presenter to validate and add. Any other mode takes an NFC-enabled flag and keeps at most one
 * turn-on-NFC prompt stored on the fragment. When NFC is off it shows a new prompt; when NFC is on
 * it closes the stored prompt and clears it.
 */
package com.alipay.iap.android.loglite.fragmentclicks;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.talritix.nfc.CardDetails;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.optional.Optional;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.AddCardTapContract;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.AddCardTapDialogListener;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.AddCardTapFragment;
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc.AddCardTapPresenter;

import io.reactivex.functions.Consumer;

public final class NfcStateConsumer implements Consumer {
    public final int mode;
    public final AddCardTapPresenter presenter;

    public NfcStateConsumer(AddCardTapPresenter presenter, int mode) {
        this.mode = mode;
        this.presenter = presenter;
    }


    @Override
    public final void accept(Object t) {
        switch (mode) {
            case 0: {
                Optional cardDetails = (Optional) t;
                // An empty Optional is dropped without any call, so a read with no details adds
                // nothing.
                if (cardDetails.isPresent()) {
                    presenter.validateAndAddCard(((CardDetails) cardDetails.get()).getCan());
                }
                return;
            }
            default: {
                Boolean nfcEnabled = (Boolean) t;
                AddCardTapContract.View view = presenter.view;
                if (!nfcEnabled.booleanValue()) {
                    AddCardTapFragment addCardTapFragment = (AddCardTapFragment) view;
                    addCardTapFragment.resetTapState();
                    // Any earlier prompt is dismissed before a new one is shown, so repeated false
                    // values don't stack dialogs, and the new dialog replaces the stored
                    // reference.
                    AppCompatDialog appCompatDialog = addCardTapFragment.nfcSettingDialog;
                    if (appCompatDialog != null) {
                        appCompatDialog.dismiss();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(addCardTapFragment.requireContext());
                    builder.setMessage(R.string.msg_turn_on_nfc);
                    builder.setPositiveButton(R.string.ok, new AddCardTapDialogListener(addCardTapFragment, 0));
                    // Cancel has no listener and only closes the dialog, which leaves the stored
                    // reference pointing at it until the next value arrives.
                    builder.setNegativeButton(R.string.cancel, null);
                    addCardTapFragment.nfcSettingDialog = builder.show();
                } else {
                    AddCardTapFragment addCardTapFragment = (AddCardTapFragment) view;
                    AppCompatDialog appCompatDialog = addCardTapFragment.nfcSettingDialog;
                    if (appCompatDialog != null) {
                        appCompatDialog.dismiss();
                        addCardTapFragment.nfcSettingDialog = null;
                    }
                }
                return;
            }
        }
    }
}
