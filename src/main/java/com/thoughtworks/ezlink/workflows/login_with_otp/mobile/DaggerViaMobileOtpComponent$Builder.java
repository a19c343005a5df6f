package com.thoughtworks.ezlink.workflows.login_with_otp.mobile;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/**
 * Holds the app component and module that the mobile OTP component is built from.
 */
public final class DaggerViaMobileOtpComponent$Builder {
    public AppComponent appComponent;
    public ViaMobileOtpModule viaMobileOtpModule;

    public DaggerViaMobileOtpComponent$Builder appComponent(AppComponent appComponent) {
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
    }

    public DaggerViaMobileOtpComponent$Builder viaMobileOtpModule(ViaMobileOtpModule module) {
        this.viaMobileOtpModule = Preconditions.checkNotNull(module);
        return this;
    }

    public DaggerViaMobileOtpComponent build() {
        Preconditions.checkBuilderRequirement(viaMobileOtpModule, ViaMobileOtpModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        return new DaggerViaMobileOtpComponent(viaMobileOtpModule, appComponent);
    }
}
