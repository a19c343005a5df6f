package com.thoughtworks.ezlink.workflows.forgotpassword.submit;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/**
 * Carries the module and app component. Both public fields start null.
 */
public final class DaggerForgetPasswordSubmitComponent$Builder {
  public ForgetPasswordSubmitModule forgetPasswordSubmitModule;

  public AppComponent appComponent;

  public DaggerForgetPasswordSubmitComponent$Builder forgetPasswordSubmitModule(ForgetPasswordSubmitModule module) {
    this.forgetPasswordSubmitModule = Preconditions.checkNotNull(module);
    return this;
  }

  public DaggerForgetPasswordSubmitComponent$Builder appComponent(AppComponent appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  public DaggerForgetPasswordSubmitComponent build() {
    Preconditions.checkBuilderRequirement(forgetPasswordSubmitModule, ForgetPasswordSubmitModule.class);
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    return new DaggerForgetPasswordSubmitComponent(forgetPasswordSubmitModule, appComponent);
  }
}
