package com.thoughtworks.ezlink.workflows.tfa.email;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Both fields are public and start null. Nothing in this class checks either.
 */
public final class DaggerEmailVerificationComponent$Builder {
  public EmailVerificationModule emailVerificationModule;

  public AppComponent appComponent;
}
