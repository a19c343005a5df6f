/*
 * Dagger module that holds the card-tap view and the NFC dispatcher. The reader factory reads
 * nfcDispatcher from it to build the card-reader stream.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

import com.thoughtworks.ezlink.utils.NfcHelper;

@dagger.Module
public class AddCardTapModule {
    public final AddCardTapContract.View view;
    public final NfcHelper.NfcDispatcher nfcDispatcher;

    public AddCardTapModule(AddCardTapContract.View view, NfcHelper.NfcDispatcher nfcDispatcher) {
        this.view = view;
        this.nfcDispatcher = nfcDispatcher;
    }
}
