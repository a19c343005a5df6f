package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Holds the module and app component that the component impl's constructor takes.
 */
public final class DaggerAbtCardDetailComponent$Builder {
    public AbtCardDetailModule module;
    public AppComponent appComponent;
}
