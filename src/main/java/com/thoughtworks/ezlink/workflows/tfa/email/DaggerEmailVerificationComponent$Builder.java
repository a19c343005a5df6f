package com.thoughtworks.ezlink.workflows.tfa.email;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/**
 * Carries the module and app component. Both public fields start null; build() requires both.
 */
public final class DaggerEmailVerificationComponent$Builder {
  public EmailVerificationModule emailVerificationModule;

  public AppComponent appComponent;

  public DaggerEmailVerificationComponent$Builder emailVerificationModule(EmailVerificationModule module) {
    this.emailVerificationModule = Preconditions.checkNotNull(module);
    return this;
  }

  public DaggerEmailVerificationComponent$Builder appComponent(AppComponent appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  public DaggerEmailVerificationComponent build() {
    Preconditions.checkBuilderRequirement(emailVerificationModule, EmailVerificationModule.class);
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    return new DaggerEmailVerificationComponent(emailVerificationModule, appComponent);
  }
}
