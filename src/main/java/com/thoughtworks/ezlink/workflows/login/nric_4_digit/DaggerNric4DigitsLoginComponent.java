/*
 * Builds the NRIC-4-digit login component from a module and the app component, and uses them to
 * give Nric4DigitsLoginFragment its presenter. Both inputs must be set on the builder before
 * build. On each call, inject asks the module for a new presenter built from four app-wide
 * services.
 */
package com.thoughtworks.ezlink.workflows.login.nric_4_digit;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The NRIC-4-digit login graph: gives the fragment its presenter from the module and the app component. */
@DaggerGenerated
public final class DaggerNric4DigitsLoginComponent {
    private final Nric4DigitsLoginModule nric4DigitsLoginModule;
    private final AppComponent appComponent;

    private DaggerNric4DigitsLoginComponent(Nric4DigitsLoginModule nric4DigitsLoginModule, AppComponent appComponent) {
        this.nric4DigitsLoginModule = nric4DigitsLoginModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(Nric4DigitsLoginFragment fragment) {
        // Each service is checked with checkNotNullFromComponent, so an app component that returns
        // null throws NullPointerException here instead of handing the presenter a null.
        fragment.presenter = nric4DigitsLoginModule.providePresenter(
                Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.userProfileDataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()),
                Preconditions.checkNotNullFromComponent(appComponent.firebaseHelper()));
    }

    public static final class Builder {
        private Nric4DigitsLoginModule nric4DigitsLoginModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder nric4DigitsLoginModule(Nric4DigitsLoginModule nric4DigitsLoginModule) {
            // A null module throws at once; build later rejects a module that was never set.
            this.nric4DigitsLoginModule = Preconditions.checkNotNull(nric4DigitsLoginModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerNric4DigitsLoginComponent build() {
            // The requirements are checked in turn, so a missing module is reported before a
            // missing app component.
            Preconditions.checkBuilderRequirement(nric4DigitsLoginModule, Nric4DigitsLoginModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerNric4DigitsLoginComponent(nric4DigitsLoginModule, appComponent);
        }
    }
}
