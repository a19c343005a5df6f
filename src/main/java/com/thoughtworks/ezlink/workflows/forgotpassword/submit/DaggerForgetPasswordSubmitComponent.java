/*
 * Creates the password-reset submit step's presenter on request. A Builder collects the module and
 * the app component, build checks that both are set, and getForgetPasswordSubmitPresenter combines
 * the module's view with the app component's data source and scheduler provider.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.submit;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/** Gives the submit step its presenter, built from the module's view and the app component's parts. */
public final class DaggerForgetPasswordSubmitComponent {
  private final ForgetPasswordSubmitModule forgetPasswordSubmitModule;

  private final AppComponent appComponent;

  /**
   * Reached only through builder(), since the constructor is package-private.
   */
  DaggerForgetPasswordSubmitComponent(ForgetPasswordSubmitModule forgetPasswordSubmitModule, AppComponent appComponent) {
    this.forgetPasswordSubmitModule = forgetPasswordSubmitModule;
    this.appComponent = appComponent;
  }

  public static DaggerForgetPasswordSubmitComponent.Builder builder() {
    return new DaggerForgetPasswordSubmitComponent.Builder();
  }

  /**
   * Returns a new presenter on every call; a null data source or scheduler provider from the app
   * component throws here.
   */
  public ForgetPasswordSubmitPresenter getForgetPasswordSubmitPresenter() {
    return new ForgetPasswordSubmitPresenter(forgetPasswordSubmitModule.getView(),
        Preconditions.checkNotNullFromComponent(appComponent.getDataSource()),
        Preconditions.checkNotNullFromComponent(appComponent.getBaseSchedulerProvider()));
  }

  public static final class Builder {
    public ForgetPasswordSubmitModule forgetPasswordSubmitModule;

    public AppComponent appComponent;

    public DaggerForgetPasswordSubmitComponent.Builder forgetPasswordSubmitModule(ForgetPasswordSubmitModule module) {
      // Null arguments are refused when set.
      this.forgetPasswordSubmitModule = Preconditions.checkNotNull(module);
      return this;
    }

    public DaggerForgetPasswordSubmitComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DaggerForgetPasswordSubmitComponent build() {
      // An unset module or app component fails here, before any presenter can be made.
      Preconditions.checkBuilderRequirement(forgetPasswordSubmitModule, ForgetPasswordSubmitModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerForgetPasswordSubmitComponent(forgetPasswordSubmitModule, appComponent);
    }
  }
}
