/*
 * Carries the AbtAtuSetupModule and AppComponent for building the setup component; both public
 * fields start as null.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload.setup;

import com.thoughtworks.ezlink.AppComponent;

public final class DaggerAbtAtuSetupComponent$Builder {
  public AbtAtuSetupModule module;

  public AppComponent appComponent;
}
