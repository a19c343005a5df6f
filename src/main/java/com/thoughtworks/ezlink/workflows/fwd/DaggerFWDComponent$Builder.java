package com.thoughtworks.ezlink.workflows.fwd;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Plain holder for the module and app component. FWDActivity fills both fields before it reads
 * them back.
 */
public final class DaggerFWDComponent$Builder {
    public FWDModule module;
    public AppComponent appComponent;
}
