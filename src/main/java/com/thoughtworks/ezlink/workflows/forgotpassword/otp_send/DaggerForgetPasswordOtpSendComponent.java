package com.thoughtworks.ezlink.workflows.forgotpassword.otp_send;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/** Injects the OTP send step's presenter, built by its module from the app component's parts. */
public final class DaggerForgetPasswordOtpSendComponent {
  private final ForgetPasswordOtpSendModule forgetPasswordOtpSendModule;

  private final AppComponent appComponent;

  DaggerForgetPasswordOtpSendComponent(ForgetPasswordOtpSendModule forgetPasswordOtpSendModule, AppComponent appComponent) {
    this.forgetPasswordOtpSendModule = forgetPasswordOtpSendModule;
    this.appComponent = appComponent;
  }

  public static DaggerForgetPasswordOtpSendComponent$Builder builder() {
    return new DaggerForgetPasswordOtpSendComponent$Builder();
  }

  public void inject(ForgetPasswordOtpSendFragment fragment) {
    fragment.presenter = forgetPasswordOtpSendModule.providePresenter(
        Preconditions.checkNotNullFromComponent(appComponent.getAccountUtil()),
        Preconditions.checkNotNullFromComponent(appComponent.getDataSource()),
        Preconditions.checkNotNullFromComponent(appComponent.getBaseSchedulerProvider()));
  }
}
