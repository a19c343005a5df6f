package com.thoughtworks.ezlink.workflows.login.tfa.v2;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

public final class DaggerTfaLoginComponentV2$Builder {
  public TfaLoginModuleV2 module;

  public AppComponent appComponent;

  public DaggerTfaLoginComponentV2$Builder tfaLoginModuleV2(TfaLoginModuleV2 module) {
    this.module = Preconditions.checkNotNull(module);
    return this;
  }

  public DaggerTfaLoginComponentV2$Builder appComponent(AppComponent appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  /**
   * Both the module and the app component must be assigned before build, or build throws.
   */
  public final TfaLoginComponentV2 build() {
    Preconditions.checkBuilderRequirement(module, TfaLoginModuleV2.class);
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    return new DaggerTfaLoginComponentV2$TfaLoginComponentV2Impl(module, appComponent);
  }
}
