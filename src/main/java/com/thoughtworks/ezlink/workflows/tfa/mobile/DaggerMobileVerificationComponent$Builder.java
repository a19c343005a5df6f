package com.thoughtworks.ezlink.workflows.tfa.mobile;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Both fields are public and start null. Nothing in this class checks either.
 */
public final class DaggerMobileVerificationComponent$Builder {
  public MobileVerificationModule mobileVerificationModule;

  public AppComponent appComponent;
}
