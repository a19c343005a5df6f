package com.thoughtworks.ezlink.workflows.main.ewallet.reset;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Holds the app component and the module that the component is built from. Both stay null until
 * they are assigned.
 */
public final class DaggerResetPinFormComponent$Builder {
  public AppComponent appComponent;

  public ResetPinFormModule resetPinFormModule;
}
