package com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Holder for the has-car module and app component. Both start null.
 */
public final class DaggerHasCarComponent$Builder {
  public HasCarModule hasCarModule;

  public AppComponent appComponent;
}
