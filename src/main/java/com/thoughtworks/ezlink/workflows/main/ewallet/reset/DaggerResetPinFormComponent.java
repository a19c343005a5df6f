/*
 * Builds ResetPinFormPresenter from two parts the caller supplies. AppComponent gives the data
 * source and the scheduler provider, and ResetPinFormModule gives the view and the request. The
 * Builder must receive both before build(). The component then keeps them and makes a new
 * presenter on every call.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.reset;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.DaggerGenerated;
import dagger.internal.Preconditions;

/** The reset-PIN form's component: its presenter, on the app's data source and schedulers. */
@DaggerGenerated
public final class DaggerResetPinFormComponent {
  private final ResetPinFormModule resetPinFormModule;

  private final AppComponent appComponent;

  /**
   * Package-private, so callers go through builder(). Neither argument is checked here because the
   * Builder's setters and build() already did.
   */
  DaggerResetPinFormComponent(ResetPinFormModule resetPinFormModule, AppComponent appComponent) {
    this.resetPinFormModule = resetPinFormModule;
    this.appComponent = appComponent;
  }

  public static DaggerResetPinFormComponent.Builder builder() {
    return new DaggerResetPinFormComponent.Builder();
  }

  /**
   * Each call creates a fresh presenter. checkNotNullFromComponent throws if AppComponent hands
   * back null for the data source or the scheduler provider. The module's view and request are
   * passed on unchecked.
   */
  public ResetPinFormPresenter resetPinFormPresenter() {
    return new ResetPinFormPresenter(Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
        Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()), resetPinFormModule.getView(),
        resetPinFormModule.getRequest());
  }

  public static final class Builder {
    public AppComponent appComponent;

    public ResetPinFormModule resetPinFormModule;

    public DaggerResetPinFormComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DaggerResetPinFormComponent.Builder resetPinFormModule(ResetPinFormModule resetPinFormModule) {
      this.resetPinFormModule = Preconditions.checkNotNull(resetPinFormModule);
      return this;
    }

    /**
     * A setter left uncalled makes checkBuilderRequirement throw IllegalStateException naming the
     * missing class. A setter given null has already thrown NullPointerException.
     */
    public DaggerResetPinFormComponent build() {
      Preconditions.checkBuilderRequirement(resetPinFormModule, ResetPinFormModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerResetPinFormComponent(resetPinFormModule, appComponent);
    }
  }
}
