package com.thoughtworks.ezlink.workflows.main.ezpay.detail;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/**
 * Holds the detail module and app component; both start as null.
 */
public final class DaggerEZPayDetailComponent$Builder {

  public EZPayDetailModule ezPayDetailModule;

  public AppComponent appComponent;

    public DaggerEZPayDetailComponent$Builder ezPayDetailModule(EZPayDetailModule ezPayDetailModule) {
        this.ezPayDetailModule = Preconditions.checkNotNull(ezPayDetailModule);
        return this;
    }

    public DaggerEZPayDetailComponent$Builder appComponent(AppComponent appComponent) {
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
    }

    public DaggerEZPayDetailComponent build() {
        Preconditions.checkBuilderRequirement(ezPayDetailModule, EZPayDetailModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        return new DaggerEZPayDetailComponent(ezPayDetailModule, appComponent);
    }
}
