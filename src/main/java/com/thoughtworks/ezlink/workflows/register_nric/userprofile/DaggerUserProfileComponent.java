/*
 * Builds the graph for the NRIC flow's user-profile step. The Builder takes an UserProfileModule
 * and an AppComponent, and build() checks that both were given. inject() then sets the fragment's
 * presenter from the module.
 */
package com.thoughtworks.ezlink.workflows.register_nric.userprofile;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The UserProfile step's graph: made by builder(); gives the screen what it needs from the module and app component. */
@DaggerGenerated
public final class DaggerUserProfileComponent {
    private final UserProfileModule module;
    private final AppComponent appComponent;

    DaggerUserProfileComponent(UserProfileModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }
    /**
     * Writes the field directly, so the field must stay non-private; the presenter comes from the
     * module alone, and each call asks the module again.
     */
    public void inject(UserProfileFragment fragment) {
        fragment.presenter = module.providePresenter();
    }

    public static final class Builder {
        private UserProfileModule module;
        private AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder userProfileModule(UserProfileModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerUserProfileComponent build() {
            // Both are required: a skipped setter throws IllegalStateException here.
            Preconditions.checkBuilderRequirement(module, UserProfileModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerUserProfileComponent(module, appComponent);
        }
    }
}
