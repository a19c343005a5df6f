package com.thoughtworks.ezlink.workflows.tfa.mobile;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Both fields are public and start null. Nothing in this class checks either.
 */
public final class DaggerMobileOtpComponent$Builder {
  public MobileOtpModule mobileOtpModule;

  public AppComponent appComponent;
}
