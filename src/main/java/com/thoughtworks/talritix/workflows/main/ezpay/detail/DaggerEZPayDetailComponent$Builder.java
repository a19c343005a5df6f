package com.thoughtworks.talritix.workflows.main.ezpay.detail;

import com.thoughtworks.talritix.AppComponent;

/**
 * Holds the detail module and app component; both start as null.
 */
public final class DaggerEZPayDetailComponent$Builder {

  public EZPayDetailModule ezPayDetailModule;

  public AppComponent appComponent;
}
