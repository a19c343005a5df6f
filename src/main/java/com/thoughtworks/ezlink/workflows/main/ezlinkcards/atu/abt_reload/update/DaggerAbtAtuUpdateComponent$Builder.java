/*
 * Holds two public builder fields, the app component and the update module, both initially null.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.update;

import com.thoughtworks.ezlink.AppComponent;

public final class DaggerAbtAtuUpdateComponent$Builder {
    public AppComponent appComponent;

    public AbtAtuUpdateModule abtAtuUpdateModule;
}
