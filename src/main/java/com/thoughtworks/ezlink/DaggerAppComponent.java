package com.thoughtworks.ezlink;

import dagger.internal.DaggerGenerated;

/**
 * Entry point of the application graph: builder() gives the builder whose build() creates the
 * component.
 */
@DaggerGenerated
public final class DaggerAppComponent {
    private DaggerAppComponent() {
    }

    public static DaggerAppComponent$Builder builder() {
        return new DaggerAppComponent$Builder();
    }
}
