package com.thoughtworks.ezlink.workflows.tfa.email;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Both fields are public and start null. Nothing in this class checks either.
 */
public final class DaggerEmailOtpComponent$Builder {
  public EmailOtpModule emailOtpModule;

  public AppComponent appComponent;
}
