package com.thoughtworks.ezlink.workflows.login.tfa;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The TFA login graph: built from the module and the app component (the login form builds its presenter itself). */
@DaggerGenerated
public final class DaggerTfaLoginComponent {
    private final TfaLoginModule tfaLoginModule;
    private final AppComponent appComponent;

    private DaggerTfaLoginComponent(TfaLoginModule tfaLoginModule, AppComponent appComponent) {
        this.tfaLoginModule = tfaLoginModule;
        this.appComponent = appComponent;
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
            this.tfaLoginModule = Preconditions.checkNotNull(tfaLoginModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerTfaLoginComponent build() {
            Preconditions.checkBuilderRequirement(tfaLoginModule, TfaLoginModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerTfaLoginComponent(tfaLoginModule, appComponent);
        }
    }
}
