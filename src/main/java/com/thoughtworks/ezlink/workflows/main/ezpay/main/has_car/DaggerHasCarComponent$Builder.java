package com.thoughtworks.ezlink.workflows.main.ezpay.main.has_car;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/**
 * Holder for the has-car module and app component. Both start null.
 */
public final class DaggerHasCarComponent$Builder {
  public HasCarModule hasCarModule;

  public AppComponent appComponent;

    public DaggerHasCarComponent$Builder hasCarModule(HasCarModule hasCarModule) {
        this.hasCarModule = Preconditions.checkNotNull(hasCarModule);
        return this;
    }

    public DaggerHasCarComponent$Builder appComponent(AppComponent appComponent) {
        this.appComponent = Preconditions.checkNotNull(appComponent);
        return this;
    }

    public DaggerHasCarComponent build() {
        Preconditions.checkBuilderRequirement(hasCarModule, HasCarModule.class);
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        return new DaggerHasCarComponent(hasCarModule, appComponent);
    }
}
