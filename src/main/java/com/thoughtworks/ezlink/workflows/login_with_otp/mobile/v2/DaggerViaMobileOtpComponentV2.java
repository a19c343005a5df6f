/*
 * Builds the second mobile OTP login presenter from a module and the app component. It offers that
 * presenter either as the return value of getPresenter() or by injection into
 * ViaMobileOtpFragmentV2. Both paths go through getPresenter(), so the data source and scheduler
 * provider are read and null-checked the same way each time.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp.mobile.v2;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.workflows.login_with_otp.mobile.ViaMobileOtpContract;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The mobile OTP login graph: made by builder(); gives the screen its presenter from the module and app component. */
@DaggerGenerated
public final class DaggerViaMobileOtpComponentV2 {
    private final ViaMobileOtpModuleV2 module;
    private final AppComponent appComponent;

    DaggerViaMobileOtpComponentV2(ViaMobileOtpModuleV2 module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static DaggerViaMobileOtpComponentV2.Builder builder() {
        return new DaggerViaMobileOtpComponentV2.Builder();
    }

    /**
     * Nothing is cached: two calls mean two calls to providePresenter, so a caller wanting one
     * presenter must keep the result.
     */
    public ViaMobileOtpContract.Presenter getPresenter() {
        return module.providePresenter(Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()));
    }

    public void inject(ViaMobileOtpFragmentV2 fragment) {
        // Overwrites the fragment's presenter field; calling this twice leaves the fragment with
        // the second result.
        fragment.presenter = getPresenter();
    }

    public static final class Builder {
        public AppComponent appComponent;
        public ViaMobileOtpModuleV2 viaMobileOtpModule;

        public DaggerViaMobileOtpComponentV2.Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerViaMobileOtpComponentV2.Builder viaMobileOtpModuleV2(ViaMobileOtpModuleV2 module) {
            this.viaMobileOtpModule = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerViaMobileOtpComponentV2 build() {
            // The setters fail on null right away, but these checks catch a part that was never
            // set at all, and throw IllegalStateException.
            Preconditions.checkBuilderRequirement(viaMobileOtpModule, ViaMobileOtpModuleV2.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerViaMobileOtpComponentV2(viaMobileOtpModule, appComponent);
        }
    }
}
