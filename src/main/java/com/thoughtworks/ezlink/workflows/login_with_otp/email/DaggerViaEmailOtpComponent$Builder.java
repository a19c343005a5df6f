package com.thoughtworks.ezlink.workflows.login_with_otp.email;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/**
 * This only holds the module and app component as public fields.
 */
public final class DaggerViaEmailOtpComponent$Builder {
  public ViaEmailOtpModule viaEmailOtpModule;

  public AppComponent appComponent;

    public DaggerViaEmailOtpComponent$Builder appComponent(AppComponent appComponent) {
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
    }

    public DaggerViaEmailOtpComponent$Builder viaEmailOtpModule(ViaEmailOtpModule module) {
        this.viaEmailOtpModule = Preconditions.checkNotNull(module);
        return this;
    }

    public DaggerViaEmailOtpComponent build() {
        Preconditions.checkBuilderRequirement(viaEmailOtpModule, ViaEmailOtpModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        return new DaggerViaEmailOtpComponent(viaEmailOtpModule, appComponent);
    }
}
