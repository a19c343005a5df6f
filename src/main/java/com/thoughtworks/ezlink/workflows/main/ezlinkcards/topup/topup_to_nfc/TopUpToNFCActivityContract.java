package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

/** The top-up to NFC host screen; its presenter watches the card's sync status. */
public interface TopUpToNFCActivityContract {
    /** Implemented by TopUpToNFCActivity, which the presenter's callbacks cast it to. */
    interface View {
    }
}
