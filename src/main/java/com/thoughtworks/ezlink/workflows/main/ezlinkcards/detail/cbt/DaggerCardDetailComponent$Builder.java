package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Carries the two inputs the component implementation is built from: the module and the app
 * component.
 */
public final class DaggerCardDetailComponent$Builder {
  public CardDetailModule module;

  public AppComponent appComponent;
}
