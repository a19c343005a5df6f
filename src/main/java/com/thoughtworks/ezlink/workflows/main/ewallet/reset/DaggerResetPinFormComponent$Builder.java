package com.thoughtworks.ezlink.workflows.main.ewallet.reset;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/**
 * Holds the app component and the module that the component is built from. Both stay null until
 * they are assigned.
 */
public final class DaggerResetPinFormComponent$Builder {
  public AppComponent appComponent;

  public ResetPinFormModule resetPinFormModule;

  public DaggerResetPinFormComponent$Builder appComponent(AppComponent appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  public DaggerResetPinFormComponent$Builder resetPinFormModule(ResetPinFormModule resetPinFormModule) {
    this.resetPinFormModule = Preconditions.checkNotNull(resetPinFormModule);
    return this;
  }

  public DaggerResetPinFormComponent build() {
    Preconditions.checkBuilderRequirement(resetPinFormModule, ResetPinFormModule.class);
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    return new DaggerResetPinFormComponent(resetPinFormModule, appComponent);
  }
}
