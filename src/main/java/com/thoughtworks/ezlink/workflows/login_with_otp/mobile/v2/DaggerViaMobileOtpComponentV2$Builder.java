package com.thoughtworks.ezlink.workflows.login_with_otp.mobile.v2;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/**
 * Holds the app component and module that the mobile OTP v2 component is built from.
 */
public final class DaggerViaMobileOtpComponentV2$Builder {
    public AppComponent appComponent;
    public ViaMobileOtpModuleV2 viaMobileOtpModule;

    public DaggerViaMobileOtpComponentV2$Builder appComponent(AppComponent appComponent) {
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
    }

    public DaggerViaMobileOtpComponentV2$Builder viaMobileOtpModuleV2(ViaMobileOtpModuleV2 module) {
        this.viaMobileOtpModule = Preconditions.checkNotNull(module);
        return this;
    }

    public DaggerViaMobileOtpComponentV2 build() {
        Preconditions.checkBuilderRequirement(viaMobileOtpModule, ViaMobileOtpModuleV2.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        return new DaggerViaMobileOtpComponentV2(viaMobileOtpModule, appComponent);
    }
}
