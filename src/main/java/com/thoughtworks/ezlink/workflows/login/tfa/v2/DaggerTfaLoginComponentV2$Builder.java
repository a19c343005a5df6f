package com.thoughtworks.ezlink.workflows.login.tfa.v2;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

public final class DaggerTfaLoginComponentV2$Builder {
  public TfaLoginModuleV2 module;

  public AppComponent appComponent;

  /**
   * Both the module and the app component must be assigned before build, or build throws.
   */
  public final TfaLoginComponentV2 build() {
    Preconditions.checkBuilderRequirement(module, TfaLoginModuleV2.class);
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    return new DaggerTfaLoginComponentV2$TfaLoginComponentV2Impl(module, appComponent);
  }
}
