package com.thoughtworks.ezlink.workflows.login_with_otp.email;

import com.thoughtworks.ezlink.AppComponent;

/**
 * This only holds the module and app component as public fields.
 */
public final class DaggerViaEmailOtpComponent$Builder {
  public ViaEmailOtpModule viaEmailOtpModule;

  public AppComponent appComponent;
}
