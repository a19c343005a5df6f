package com.thoughtworks.ezlink.workflows.login.tfa.v2;

import dagger.internal.DaggerGenerated;

/** The password/biometric login graph: builder() gives the builder whose build() creates the component. */
@DaggerGenerated
public final class DaggerTfaLoginComponentV2 {
  private DaggerTfaLoginComponentV2() {
  }

  public static DaggerTfaLoginComponentV2$Builder builder() {
    return new DaggerTfaLoginComponentV2$Builder();
  }
}
