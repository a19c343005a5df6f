/*
 * Builds the TFA login component from a TfaLoginModule and the app component, and injects
 * TfaBiometricLoginFragment. Each inject call constructs a fresh TfaBiometricLoginPresenter from
 * the module's view and five app-wide services, then sets the fragment's biometric helper. The
 * builder must receive both inputs before build.
 */
package com.thoughtworks.ezlink.workflows.login.tfa;

import com.thoughtworks.ezlink.AppComponent;

import com.thoughtworks.ezlink.workflows.login.tfa.biometric.TfaBiometricLoginFragment;
import com.thoughtworks.ezlink.workflows.login.tfa.biometric.TfaBiometricLoginPresenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The TFA login graph: built from the module and the app component (the login form builds its presenter itself). */
@DaggerGenerated
public final class DaggerTfaLoginComponent implements TfaLoginComponent {
    private final TfaLoginModule tfaLoginModule;
    private final AppComponent appComponent;

    /**
     * Only build calls this, after both inputs are checked.
     */
    private DaggerTfaLoginComponent(TfaLoginModule tfaLoginModule, AppComponent appComponent) {
        this.tfaLoginModule = tfaLoginModule;
        this.appComponent = appComponent;
    }

    @Override
    public void inject(TfaBiometricLoginFragment fragment) {
        // The presenter is assigned only after all five services pass their null checks, so a null
        // service leaves the fragment without a new presenter.
        fragment.presenter = new TfaBiometricLoginPresenter(tfaLoginModule.view,
                Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.userProfileDataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.accountUtil()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()),
                Preconditions.checkNotNullFromComponent(appComponent.biometricAuthStorage()));
        // Fetched after the presenter is set, so a null helper throws with the presenter already
        // assigned.
        fragment.biometricHelper = Preconditions.checkNotNullFromComponent(appComponent.biometricHelper());
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private TfaLoginModule tfaLoginModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder tfaLoginModule(TfaLoginModule tfaLoginModule) {
            // Null is rejected here at once; a module that was never set is caught in build.
            this.tfaLoginModule = Preconditions.checkNotNull(tfaLoginModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerTfaLoginComponent build() {
            // Throws IllegalStateException naming the first missing input.
            Preconditions.checkBuilderRequirement(tfaLoginModule, TfaLoginModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerTfaLoginComponent(tfaLoginModule, appComponent);
        }
    }
}
