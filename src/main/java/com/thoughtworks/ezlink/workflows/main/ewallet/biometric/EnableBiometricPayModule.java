/*
 * Carries the view and PIN that EnableBiometricPayFragment.onCreate copies into the presenter's
 * view and pin fields.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import dagger.Module;

@Module
public class EnableBiometricPayModule {
  public final EnableBiometricPayContract.View view;
  public final String pin;

  public EnableBiometricPayModule(EnableBiometricPayContract.View view, String pin) {
    this.view = view;
    this.pin = pin;
  }
}
