/*
 * A Builder holding the FWD module and app component as public fields.
 */
package com.thoughtworks.ezlink.workflows.fwd;

import com.thoughtworks.ezlink.AppComponent;

public final class DaggerFWDComponent {
    public static final class Builder {
        public FWDModule module;
        public AppComponent appComponent;
    }
}
