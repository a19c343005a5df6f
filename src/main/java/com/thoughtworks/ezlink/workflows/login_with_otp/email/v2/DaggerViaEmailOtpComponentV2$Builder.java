package com.thoughtworks.ezlink.workflows.login_with_otp.email.v2;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/**
 * Holds the app component and module that the email OTP v2 component is built from.
 */
public final class DaggerViaEmailOtpComponentV2$Builder {
    public AppComponent appComponent;
    public ViaEmailOtpModuleV2 viaEmailOtpModule;

    public DaggerViaEmailOtpComponentV2$Builder appComponent(AppComponent appComponent) {
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
    }

    public DaggerViaEmailOtpComponentV2$Builder viaEmailOtpModuleV2(ViaEmailOtpModuleV2 module) {
        this.viaEmailOtpModule = Preconditions.checkNotNull(module);
        return this;
    }

    public DaggerViaEmailOtpComponentV2 build() {
        Preconditions.checkBuilderRequirement(viaEmailOtpModule, ViaEmailOtpModuleV2.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        return new DaggerViaEmailOtpComponentV2(viaEmailOtpModule, appComponent);
    }
}
