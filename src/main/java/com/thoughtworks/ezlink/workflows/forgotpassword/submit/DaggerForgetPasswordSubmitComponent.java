package com.thoughtworks.ezlink.workflows.forgotpassword.submit;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/** Gives the submit step its presenter, built from the module's view and the app component's parts. */
public final class DaggerForgetPasswordSubmitComponent {
  private final ForgetPasswordSubmitModule forgetPasswordSubmitModule;

  private final AppComponent appComponent;

  DaggerForgetPasswordSubmitComponent(ForgetPasswordSubmitModule forgetPasswordSubmitModule, AppComponent appComponent) {
    this.forgetPasswordSubmitModule = forgetPasswordSubmitModule;
    this.appComponent = appComponent;
  }

  public static DaggerForgetPasswordSubmitComponent$Builder builder() {
    return new DaggerForgetPasswordSubmitComponent$Builder();
  }

  public ForgetPasswordSubmitPresenter getForgetPasswordSubmitPresenter() {
    return new ForgetPasswordSubmitPresenter(forgetPasswordSubmitModule.getView(),
        Preconditions.checkNotNullFromComponent(appComponent.getDataSource()),
        Preconditions.checkNotNullFromComponent(appComponent.getBaseSchedulerProvider()));
  }
}
