package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt;

/** The ABT card detail graph: builder() takes the module and the app component. */
public final class DaggerAbtCardDetailComponent {
    private DaggerAbtCardDetailComponent() {
    }

    public static DaggerAbtCardDetailComponent$Builder builder() {
        return new DaggerAbtCardDetailComponent$Builder();
    }
}
