/*
 * Holds an OTP module and the app component, and fills an OTPFragment's presenter on each inject
 * call. The builder must receive both before build(). inject calls the module's providesPresenter
 * every time, passing the app component's data source and scheduler provider.
 */
package com.thoughtworks.ezlink.workflows.otp;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The OTP step's graph: gives the fragment its presenter from the module and the app component. */
@DaggerGenerated
public final class DaggerOTPComponent {
    private final OTPModule oTPModule;
    private final AppComponent appComponent;

    /**
     * Only stores its inputs; no presenter exists until inject runs.
     */
    private DaggerOTPComponent(OTPModule oTPModule, AppComponent appComponent) {
        this.oTPModule = oTPModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(OTPFragment fragment) {
        // If either dependency is null, the call throws before the module is reached, so the
        // fragment never gets a presenter built from missing parts.
        fragment.presenter = oTPModule.providesPresenter(
                Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()));
    }

    public static final class Builder {
        private OTPModule oTPModule;
        private AppComponent appComponent;

        /**
         * Private, so builder() is the only way to obtain a builder.
         */
        private Builder() {
        }

        public Builder oTPModule(OTPModule oTPModule) {
            this.oTPModule = Preconditions.checkNotNull(oTPModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerOTPComponent build() {
            Preconditions.checkBuilderRequirement(oTPModule, OTPModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerOTPComponent(oTPModule, appComponent);
        }
    }
}
