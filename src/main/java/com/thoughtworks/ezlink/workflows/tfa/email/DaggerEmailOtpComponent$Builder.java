package com.thoughtworks.ezlink.workflows.tfa.email;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/**
 * Carries the module and app component. Both public fields start null; build() requires both.
 */
public final class DaggerEmailOtpComponent$Builder {
  public EmailOtpModule emailOtpModule;

  public AppComponent appComponent;

  public DaggerEmailOtpComponent$Builder emailOtpModule(EmailOtpModule module) {
    this.emailOtpModule = Preconditions.checkNotNull(module);
    return this;
  }

  public DaggerEmailOtpComponent$Builder appComponent(AppComponent appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  public DaggerEmailOtpComponent build() {
    Preconditions.checkBuilderRequirement(emailOtpModule, EmailOtpModule.class);
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    return new DaggerEmailOtpComponent(emailOtpModule, appComponent);
  }
}
