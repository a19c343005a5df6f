/*
 * Wires ProfilePreferenceFragment's presenter from two inputs: the module supplies the view, and
 * the AppComponent supplies the event bus, data source, scheduler provider and account util. Set
 * both inputs on builder() before build(). inject then creates a new presenter on every call.
 */
package com.thoughtworks.ezlink.workflows.main.profile.profilepreference;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The profile settings graph: gives the fragment its presenter from the app component. */
@DaggerGenerated
public final class DaggerProfilePreferenceComponent {
    private final ProfilePreferenceModule profilePreferenceModule;
    private final AppComponent appComponent;

    private DaggerProfilePreferenceComponent(ProfilePreferenceModule profilePreferenceModule, AppComponent appComponent) {
        this.profilePreferenceModule = profilePreferenceModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void inject(ProfilePreferenceFragment fragment) {
        // Each AppComponent dependency is checked for null at injection time, so a null fails here
        // rather than inside the presenter.
        fragment.presenter = new ProfilePreferencePresenter(profilePreferenceModule.provideView(),
                Preconditions.checkNotNullFromComponent(appComponent.eventBus()),
                Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
                Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()),
                Preconditions.checkNotNullFromComponent(appComponent.accountUtil()));
    }

    public static final class Builder {
        private ProfilePreferenceModule profilePreferenceModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder profilePreferenceModule(ProfilePreferenceModule profilePreferenceModule) {
            // A null argument throws at once, and each setter returns the builder for chaining.
            this.profilePreferenceModule = Preconditions.checkNotNull(profilePreferenceModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerProfilePreferenceComponent build() {
            // build throws if either input was never set, naming the missing class.
            Preconditions.checkBuilderRequirement(profilePreferenceModule, ProfilePreferenceModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerProfilePreferenceComponent(profilePreferenceModule, appComponent);
        }
    }
}
