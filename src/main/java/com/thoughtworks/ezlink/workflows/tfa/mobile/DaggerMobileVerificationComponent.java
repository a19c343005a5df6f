/*
 * Holds just a builder with two public fields, a MobileVerificationModule and an AppComponent,
 * both null until assigned.
 */
package com.thoughtworks.ezlink.workflows.tfa.mobile;

import com.thoughtworks.ezlink.AppComponent;

public final class DaggerMobileVerificationComponent {
  public static final class Builder {
    public MobileVerificationModule mobileVerificationModule;

    public AppComponent appComponent;
  }
}
