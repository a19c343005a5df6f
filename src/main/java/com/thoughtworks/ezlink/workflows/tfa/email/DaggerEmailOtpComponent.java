/*
 * Puts together the e-mail OTP step. The builder takes an EmailOtpModule and an AppComponent,
 * refuses null for either, and build() will not finish without both; the component keeps them.
 * Each inject() call then builds a new EmailOtpPresenter for the fragment from the module's view
 * and the app component's data source, account util and scheduler provider.
 */
package com.thoughtworks.ezlink.workflows.tfa.email;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/** Injects the e-mail step's presenter, built around the module's view from the app component's parts. */
public final class DaggerEmailOtpComponent {
  private final EmailOtpModule emailOtpModule;

  private final AppComponent appComponent;

  /**
   * Package-private, so callers come through builder(), where build() has already checked both
   * arguments.
   */
  DaggerEmailOtpComponent(EmailOtpModule emailOtpModule, AppComponent appComponent) {
    this.emailOtpModule = emailOtpModule;
    this.appComponent = appComponent;
  }

  public static DaggerEmailOtpComponent.Builder builder() {
    return new DaggerEmailOtpComponent.Builder();
  }

  /**
   * Nothing is cached: a second inject gives the fragment a second presenter. A null from any of
   * the three app-component getters throws here.
   */
  public void inject(EmailOtpFragment fragment) {
    fragment.presenter = new EmailOtpPresenter(emailOtpModule.provideEmailOtpView(),
        Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
        Preconditions.checkNotNullFromComponent(appComponent.accountUtil()),
        Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()));
  }

  /**
   * Carries the module and app component. Both public fields start null; build() requires both.
   */
  public static final class Builder {
    public EmailOtpModule emailOtpModule;

    public AppComponent appComponent;

    public DaggerEmailOtpComponent.Builder emailOtpModule(EmailOtpModule module) {
      this.emailOtpModule = Preconditions.checkNotNull(module);
      return this;
    }

    public DaggerEmailOtpComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DaggerEmailOtpComponent build() {
      Preconditions.checkBuilderRequirement(emailOtpModule, EmailOtpModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerEmailOtpComponent(emailOtpModule, appComponent);
    }
  }
}
