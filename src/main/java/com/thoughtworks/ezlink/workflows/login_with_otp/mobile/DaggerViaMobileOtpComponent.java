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

    public static DaggerViaMobileOtpComponent$Builder builder() {
        return new DaggerViaMobileOtpComponent$Builder();
    }

    public void inject(ViaMobileOtpFragment fragment) {
        fragment.presenter = module.providePresenter(Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()));
    }
}
