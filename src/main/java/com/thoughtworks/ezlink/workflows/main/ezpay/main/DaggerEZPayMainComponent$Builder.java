package com.thoughtworks.ezlink.workflows.main.ezpay.main;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Holds the main module and app component; both start as null.
 */
public final class DaggerEZPayMainComponent$Builder {

  public EZPayMainModule ezPayMainModule;

  public AppComponent appComponent;
}
