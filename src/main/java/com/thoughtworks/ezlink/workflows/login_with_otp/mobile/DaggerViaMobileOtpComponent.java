/*
 * Wires the mobile OTP login screen. builder() collects the module and the app component, and
 * build() checks that both were set. inject() then writes a presenter, built from the app
 * component's data source and scheduler provider, straight into the fragment's presenter field.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.mobile;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The mobile OTP login graph: made by builder(); injects the screen's presenter from the module and app component. */
@DaggerGenerated
public final class DaggerViaMobileOtpComponent {
    private final ViaMobileOtpModule module;
    private final AppComponent appComponent;

    DaggerViaMobileOtpComponent(ViaMobileOtpModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static DaggerViaMobileOtpComponent.Builder builder() {
        return new DaggerViaMobileOtpComponent.Builder();
    }

    /**
     * Assigns a fresh result from the module on every call, replacing any presenter the fragment
     * already held. The app component's values are checked for null first.
     */
    public void inject(ViaMobileOtpFragment fragment) {
        fragment.presenter = module.providePresenter(Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()));
    }

    public static final class Builder {
        public AppComponent appComponent;
        public ViaMobileOtpModule viaMobileOtpModule;

        public DaggerViaMobileOtpComponent.Builder appComponent(AppComponent appComponent) {
            // Null is rejected here, when the value is set, with NullPointerException rather than
            // later in build().
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerViaMobileOtpComponent.Builder viaMobileOtpModule(ViaMobileOtpModule module) {
            this.viaMobileOtpModule = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerViaMobileOtpComponent build() {
            Preconditions.checkBuilderRequirement(viaMobileOtpModule, ViaMobileOtpModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerViaMobileOtpComponent(viaMobileOtpModule, appComponent);
        }
    }
}
