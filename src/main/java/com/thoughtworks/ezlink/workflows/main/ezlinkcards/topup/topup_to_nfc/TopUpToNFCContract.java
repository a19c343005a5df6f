package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

/** Top-up to NFC: the tapping page (TopUpToNFCFragment) and its presenter (TopUpToNFCPresenter). */
public interface TopUpToNFCContract {
    /** The presenter casts its view to TopUpToNFCFragment for every call. */
    interface View {
    }

    interface Presenter {
        /** Starts listening for the card to be tapped. */
        void startScanning();

        void unsubscribe();
    }
}
