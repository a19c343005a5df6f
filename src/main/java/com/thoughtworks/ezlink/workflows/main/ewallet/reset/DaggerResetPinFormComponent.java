package com.thoughtworks.ezlink.workflows.main.ewallet.reset;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The reset-PIN form's component: its presenter, on the app's data source and schedulers. */
@DaggerGenerated
public final class DaggerResetPinFormComponent {
  private final ResetPinFormModule resetPinFormModule;

  private final AppComponent appComponent;

  DaggerResetPinFormComponent(ResetPinFormModule resetPinFormModule, AppComponent appComponent) {
    this.resetPinFormModule = resetPinFormModule;
    this.appComponent = appComponent;
  }

  public static DaggerResetPinFormComponent$Builder builder() {
    return new DaggerResetPinFormComponent$Builder();
  }

  public ResetPinFormPresenter resetPinFormPresenter() {
    return new ResetPinFormPresenter(Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
        Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()), resetPinFormModule.getView(),
        resetPinFormModule.getRequest());
  }
}
