/*
 * Builds the graph for the NRIC flow's username-and-password step. The caller must set both an
 * UsernamePasswordModule and an AppComponent on the Builder before build(), in any order.
 */
package com.thoughtworks.ezlink.workflows.register_nric.usernamepassword;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The UsernamePassword step's graph: made by builder(); gives the screen what it needs from the module and app component. */
@DaggerGenerated
public final class DaggerUsernamePasswordComponent {
    private final UsernamePasswordModule module;
    private final AppComponent appComponent;

    DaggerUsernamePasswordComponent(UsernamePasswordModule module, AppComponent appComponent) {
        this.module = module;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private UsernamePasswordModule module;
        private AppComponent appComponent;

        public Builder appComponent(AppComponent appComponent) {
            // Null throws NullPointerException here, so build() only has to catch a setter that
            // was skipped.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder usernamePasswordModule(UsernamePasswordModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public DaggerUsernamePasswordComponent build() {
            // Throws IllegalStateException naming the missing type if its setter was never called,
            // so a half-built component never exists.
            Preconditions.checkBuilderRequirement(module, UsernamePasswordModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerUsernamePasswordComponent(module, appComponent);
        }
    }
}
