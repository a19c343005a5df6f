package com.thoughtworks.ezlink.workflows.main.ezpay.detail;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Holds the detail module and app component; both start as null.
 */
public final class DaggerEZPayDetailComponent$Builder {

  public EZPayDetailModule ezPayDetailModule;

  public AppComponent appComponent;
}
