/*
 * Holds the app component for the login screen. builder() gives a builder whose build() requires
 * appComponent to have been set.
 */
package com.thoughtworks.ezlink.workflows.login;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The legacy login screen's graph: built from the app component (the screen takes its parts from it itself). */
@DaggerGenerated
public final class DaggerLoginComponent {
    private final AppComponent appComponent;

    /**
     * Private, so instances come only from the builder.
     */
    private DaggerLoginComponent(AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            // A null argument throws NullPointerException here rather than later at build.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DaggerLoginComponent build() {
            // Throws IllegalStateException if appComponent was never set.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerLoginComponent(appComponent);
        }
    }
}
