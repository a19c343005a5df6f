package com.thoughtworks.talritix.workflows.main.ezpay.main;

import com.thoughtworks.talritix.AppComponent;

/**
 * Holds the main module and app component; both start as null.
 */
public final class DaggerEZPayMainComponent$Builder {

  public EZPayMainModule ezPayMainModule;

  public AppComponent appComponent;
}
