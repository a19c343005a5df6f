package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Carries the two inputs the component implementation is built from: the module and the app
 * component.
 */
public final class DaggerCardDetailComponent$Builder {
  public CardDetailModule module;

  public AppComponent appComponent;

  public DaggerCardDetailComponent$Builder appComponent(AppComponent appComponent) {
    this.appComponent = dagger.internal.Preconditions.checkNotNull(appComponent);
    return this;
  }

  public DaggerCardDetailComponent$Builder cardDetailModule(CardDetailModule module) {
    this.module = dagger.internal.Preconditions.checkNotNull(module);
    return this;
  }

  public CardDetailComponent build() {
    dagger.internal.Preconditions.checkBuilderRequirement(module, CardDetailModule.class);
    dagger.internal.Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    return new DaggerCardDetailComponent$CardDetailComponentImpl(module, appComponent);
  }
}
