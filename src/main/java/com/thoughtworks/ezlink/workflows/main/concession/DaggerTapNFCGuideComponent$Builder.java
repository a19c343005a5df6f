package com.thoughtworks.ezlink.workflows.main.concession;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Holds the app component and module that the tap-NFC guide component is built from.
 */
public final class DaggerTapNFCGuideComponent$Builder {
    public AppComponent appComponent;
    public TapNFCGuideModule tapNFCGuideModule;
}
