/*
 * Builds the email OTP login component from a ViaEmailOtpModule and the app component, and gives
 * ViaEmailOtpFragment its presenter. The builder accepts both inputs in any order, and build fails
 * unless both were set. inject asks the module for a presenter made from the app's data source and
 * scheduler provider.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.email;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The email OTP login graph: made by builder(); injects the screen's presenter from the module and app component. */
@DaggerGenerated
public final class DaggerViaEmailOtpComponent {
    private final ViaEmailOtpModule module;
    private final AppComponent appComponent;

    /**
     * Package-private, so code in this package can build an instance without the builder's checks.
     */
    DaggerViaEmailOtpComponent(ViaEmailOtpModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static DaggerViaEmailOtpComponent.Builder builder() {
        return new DaggerViaEmailOtpComponent.Builder();
    }

    public void inject(ViaEmailOtpFragment fragment) {
        // A null data source or scheduler provider from the app component throws
        // NullPointerException before the module is called.
        fragment.presenter = module.providePresenter(Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()));
    }

    public static final class Builder {
        public ViaEmailOtpModule viaEmailOtpModule;

        public AppComponent appComponent;

        public DaggerViaEmailOtpComponent.Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerViaEmailOtpComponent.Builder viaEmailOtpModule(ViaEmailOtpModule module) {
            this.viaEmailOtpModule = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerViaEmailOtpComponent build() {
            Preconditions.checkBuilderRequirement(viaEmailOtpModule, ViaEmailOtpModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerViaEmailOtpComponent(viaEmailOtpModule, appComponent);
        }
    }
}
