package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

/**
 * The tap page's life cycle: checkNfcAvailability() checks NFC and then starts the card reader,
 * dispose() ends the reader and the pending calls. Callers cast it to AddCardTapPresenter.
 */
public interface AddCardTapContract$Presenter {
    void checkNfcAvailability();

    void dispose();
}
