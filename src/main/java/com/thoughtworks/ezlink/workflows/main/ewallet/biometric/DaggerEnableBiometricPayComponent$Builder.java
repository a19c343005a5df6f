package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Filled field by field in EnableBiometricPayFragment.onCreate. Only appComponent is checked
 * there.
 */
public final class DaggerEnableBiometricPayComponent$Builder {

  public EnableBiometricPayModule enableBiometricPayModule;
  public AppComponent appComponent;
}
