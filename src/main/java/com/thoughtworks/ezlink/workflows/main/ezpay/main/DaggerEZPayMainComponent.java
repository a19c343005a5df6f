package com.thoughtworks.ezlink.workflows.main.ezpay.main;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;

/** The EZ-Pay main screen's graph; its activity fills the builder and makes the presenter. */
@DaggerGenerated
public final class DaggerEZPayMainComponent {
    private DaggerEZPayMainComponent() {
    }

    public static DaggerEZPayMainComponent.Builder builder() {
        return new DaggerEZPayMainComponent.Builder();
    }

    /**
     * Holds the main module and app component; both start as null.
     */
    public static final class Builder {

        public EZPayMainModule ezPayMainModule;

        public AppComponent appComponent;
    }
}
