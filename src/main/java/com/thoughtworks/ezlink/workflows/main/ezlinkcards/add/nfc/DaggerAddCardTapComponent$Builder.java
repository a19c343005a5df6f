package com.thoughtworks.ezlink.workflows.main.ezlinkcards.add.nfc;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Holds the module and app component that the component is built from.
 */
public final class DaggerAddCardTapComponent$Builder {
    public AddCardTapModule addCardTapModule;

    public AppComponent appComponent;
}
