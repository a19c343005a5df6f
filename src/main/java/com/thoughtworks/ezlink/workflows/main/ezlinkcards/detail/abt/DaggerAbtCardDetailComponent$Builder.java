package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Holds the module and app component that the component impl's constructor takes.
 */
public final class DaggerAbtCardDetailComponent$Builder {
    public AbtCardDetailModule module;
    public AppComponent appComponent;

    public DaggerAbtCardDetailComponent$Builder appComponent(AppComponent appComponent) {
        this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
        return this;
    }

    public DaggerAbtCardDetailComponent$Builder abtCardDetailModule(AbtCardDetailModule module) {
        this.module = dagger.internal.Preconditions.checkNotNull(module);
        return this;
    }

    public DaggerAbtCardDetailComponent$AbtCardDetailComponentImpl build() {
        dagger.internal.Preconditions.checkBuilderRequirement(module, AbtCardDetailModule.class);
        dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        return new DaggerAbtCardDetailComponent$AbtCardDetailComponentImpl(module, appComponent);
    }
}
