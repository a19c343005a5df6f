package com.thoughtworks.talritix.workflows.tfa.email;

import com.thoughtworks.talritix.AppComponent;

/**
 * Both fields are public and start null. Nothing in this class checks either.
 */
public final class DaggerEmailVerificationComponent$Builder {
  public EmailVerificationModule emailVerificationModule;

  public AppComponent appComponent;
}
