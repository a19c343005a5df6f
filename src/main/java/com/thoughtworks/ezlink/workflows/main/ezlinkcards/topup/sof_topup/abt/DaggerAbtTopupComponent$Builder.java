package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.sof_topup.abt;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Holds the module and AppComponent that the component implementation needs in its constructor.
 */
public final class DaggerAbtTopupComponent$Builder {
    public AbtTopupModule module;
    public AppComponent appComponent;
}
