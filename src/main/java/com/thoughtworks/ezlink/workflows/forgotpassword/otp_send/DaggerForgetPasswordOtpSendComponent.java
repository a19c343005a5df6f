/*
 * Builds the OTP send step's presenter and puts it into the fragment's presenter field. Callers
 * set both the module and the app component on the Builder, call build, then inject; the module's
 * providePresenter receives the account util, data source and scheduler provider from the app
 * component.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.otp_send;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/** Injects the OTP send step's presenter, built by its module from the app component's parts. */
public final class DaggerForgetPasswordOtpSendComponent {
  private final ForgetPasswordOtpSendModule forgetPasswordOtpSendModule;

  private final AppComponent appComponent;

  /**
   * Package-private: outside code reaches this class only through builder().
   */
  DaggerForgetPasswordOtpSendComponent(ForgetPasswordOtpSendModule forgetPasswordOtpSendModule, AppComponent appComponent) {
    this.forgetPasswordOtpSendModule = forgetPasswordOtpSendModule;
    this.appComponent = appComponent;
  }

  public static DaggerForgetPasswordOtpSendComponent.Builder builder() {
    return new DaggerForgetPasswordOtpSendComponent.Builder();
  }

  /**
   * Each call builds a new presenter; a null from any of the three app component getters throws
   * there instead of reaching the presenter.
   */
  public void inject(ForgetPasswordOtpSendFragment fragment) {
    fragment.presenter = forgetPasswordOtpSendModule.providePresenter(
        Preconditions.checkNotNullFromComponent(appComponent.getAccountUtil()),
        Preconditions.checkNotNullFromComponent(appComponent.getDataSource()),
        Preconditions.checkNotNullFromComponent(appComponent.getBaseSchedulerProvider()));
  }

  public static final class Builder {
    public ForgetPasswordOtpSendModule forgetPasswordOtpSendModule;

    public AppComponent appComponent;

    public DaggerForgetPasswordOtpSendComponent.Builder forgetPasswordOtpSendModule(ForgetPasswordOtpSendModule module) {
      // A null module is rejected here, at set time.
      this.forgetPasswordOtpSendModule = Preconditions.checkNotNull(module);
      return this;
    }

    public DaggerForgetPasswordOtpSendComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DaggerForgetPasswordOtpSendComponent build() {
      // Throws if either part was never set, so build never returns a component missing either.
      Preconditions.checkBuilderRequirement(forgetPasswordOtpSendModule, ForgetPasswordOtpSendModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerForgetPasswordOtpSendComponent(forgetPasswordOtpSendModule, appComponent);
    }
  }
}
