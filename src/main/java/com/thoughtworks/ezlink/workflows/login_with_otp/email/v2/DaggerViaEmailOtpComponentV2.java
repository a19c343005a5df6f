/*
 * Builds the email OTP login screen's presenter from a module and the app-wide component. A caller
 * gets a Builder from builder(), sets both parts, then calls build(). getPresenter() then pulls
 * the data source and scheduler provider from the app component and hands them to the module.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.email.v2;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.workflows.login_with_otp.email.ViaEmailOtpContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The email OTP login graph: made by builder(); gives the screen its presenter from the module and app component. */
@DaggerGenerated
public final class DaggerViaEmailOtpComponentV2 {
    private final ViaEmailOtpModuleV2 module;
    private final AppComponent appComponent;

    DaggerViaEmailOtpComponentV2(ViaEmailOtpModuleV2 module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static DaggerViaEmailOtpComponentV2.Builder builder() {
        return new DaggerViaEmailOtpComponentV2.Builder();
    }

    /**
     * Each call asks the module again and caches nothing. A null data source or scheduler provider
     * from the app component throws NullPointerException before the module is reached.
     */
    public ViaEmailOtpContract.Presenter getPresenter() {
        return module.providePresenter(Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()));
    }

    public static final class Builder {
        public AppComponent appComponent;
        public ViaEmailOtpModuleV2 viaEmailOtpModule;

        public DaggerViaEmailOtpComponentV2.Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerViaEmailOtpComponentV2.Builder viaEmailOtpModuleV2(ViaEmailOtpModuleV2 module) {
            this.viaEmailOtpModule = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerViaEmailOtpComponentV2 build() {
            // Both parts are required. The module is checked first, so build() with neither set
            // throws IllegalStateException naming ViaEmailOtpModuleV2.
            Preconditions.checkBuilderRequirement(viaEmailOtpModule, ViaEmailOtpModuleV2.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerViaEmailOtpComponentV2(viaEmailOtpModule, appComponent);
        }
    }
}
