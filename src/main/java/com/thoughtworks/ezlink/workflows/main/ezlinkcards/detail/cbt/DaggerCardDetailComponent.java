package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt;

/** The CBT card detail graph: builder() takes the module and the app component. */
public final class DaggerCardDetailComponent {
    private DaggerCardDetailComponent() {
    }

    public static DaggerCardDetailComponent$Builder builder() {
        return new DaggerCardDetailComponent$Builder();
    }
}
