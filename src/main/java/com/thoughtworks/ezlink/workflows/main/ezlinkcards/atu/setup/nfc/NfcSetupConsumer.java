package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

import com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc.TopUpToNFCPresenter;

import io.reactivex.functions.Consumer;

/** Kind 1: each NFC adapter state of the top-up to NFC page, shown for the phone's own card or a tapped one. */
public final class NfcSetupConsumer implements Consumer<Boolean> {
    private final TopUpToNFCPresenter presenter;
    private final boolean isNfcSim;

    public NfcSetupConsumer(TopUpToNFCPresenter presenter, boolean isNfcSim, int kind) {
        this.presenter = presenter;
        this.isNfcSim = isNfcSim;
    }

    @Override
    public void accept(Boolean enabled) {
        TopUpToNFCPresenter.onNfcStateChecked(presenter, isNfcSim, enabled);
    }
}
