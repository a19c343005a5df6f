package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import com.thoughtworks.ezlink.AppComponent;

public final class DaggerEnableBiometricPayComponent {
  /**
   * Filled field by field in EnableBiometricPayFragment.onCreate. Only appComponent is checked
   * there.
   */
  public static final class Builder {

    public EnableBiometricPayModule enableBiometricPayModule;
    public AppComponent appComponent;
  }
}
