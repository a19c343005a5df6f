package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

public interface AddCardTapContract {
    /**
     * The tap page's life cycle: checkNfcAvailability() checks NFC and then starts the card reader,
     * dispose() ends the reader and the pending calls. Callers cast it to AddCardTapPresenter.
     */
    public interface Presenter {
        void checkNfcAvailability();

        void dispose();
    }

    /**
     * Empty marker. AddCardTapFragment implements it; the presenter and its callbacks cast it back to
     * the fragment.
     */
    public interface View {}
}
