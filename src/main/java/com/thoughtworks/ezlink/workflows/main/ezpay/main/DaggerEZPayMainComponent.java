package com.thoughtworks.ezlink.workflows.main.ezpay.main;

import dagger.internal.DaggerGenerated;

/** The EZ-Pay main screen's graph; its activity fills the builder and makes the presenter. */
@DaggerGenerated
public final class DaggerEZPayMainComponent {
    private DaggerEZPayMainComponent() {
    }

    public static DaggerEZPayMainComponent$Builder builder() {
        return new DaggerEZPayMainComponent$Builder();
    }
}
