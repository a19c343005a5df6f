package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.nfc;

public interface ATUNFCContract {
    /** Started when the page shows and stopped when it leaves. */
    public interface Presenter {
        void start();

        void unsubscribe();
    }

    /** The auto top-up NFC setup page (ATUNFCFragment). */
    public interface View {
    }
}
