package com.thoughtworks.ezlink.workflows.forgotpassword.otp_send;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/**
 * Carries the module and app component. Both public fields start null.
 */
public final class DaggerForgetPasswordOtpSendComponent$Builder {
  public ForgetPasswordOtpSendModule forgetPasswordOtpSendModule;

  public AppComponent appComponent;

  public DaggerForgetPasswordOtpSendComponent$Builder forgetPasswordOtpSendModule(ForgetPasswordOtpSendModule module) {
    this.forgetPasswordOtpSendModule = Preconditions.checkNotNull(module);
    return this;
  }

  public DaggerForgetPasswordOtpSendComponent$Builder appComponent(AppComponent appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  public DaggerForgetPasswordOtpSendComponent build() {
    Preconditions.checkBuilderRequirement(forgetPasswordOtpSendModule, ForgetPasswordOtpSendModule.class);
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    return new DaggerForgetPasswordOtpSendComponent(forgetPasswordOtpSendModule, appComponent);
  }
}
