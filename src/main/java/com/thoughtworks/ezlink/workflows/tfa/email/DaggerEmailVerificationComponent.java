/*
 * Puts together the e-mail verification step the same way as the OTP one. The builder takes an
 * EmailVerificationModule and an AppComponent, refusing null for either, and build() will not
 * finish without both. inject() builds a new EmailVerificationPresenter on each call from the
 * module's view, the data source and the scheduler provider; unlike the OTP step, it takes no
 * account util.
 */
package com.thoughtworks.ezlink.workflows.tfa.email;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/** Injects the e-mail PIN step's presenter, built around the module's view from the app component's parts. */
public final class DaggerEmailVerificationComponent {
  private final EmailVerificationModule emailVerificationModule;

  private final AppComponent appComponent;

  DaggerEmailVerificationComponent(EmailVerificationModule emailVerificationModule, AppComponent appComponent) {
    this.emailVerificationModule = emailVerificationModule;
    this.appComponent = appComponent;
  }

  public static DaggerEmailVerificationComponent.Builder builder() {
    return new DaggerEmailVerificationComponent.Builder();
  }

  /**
   * A null data source or scheduler provider from the app component throws here rather than
   * reaching the presenter.
   */
  public void inject(EmailVerificationFragment fragment) {
    fragment.presenter = new EmailVerificationPresenter(emailVerificationModule.provideEmailVerificationView(),
        Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
        Preconditions.checkNotNullFromComponent(appComponent.schedulerProvider()));
  }

  /**
   * Carries the module and app component. Both public fields start null; build() requires both.
   */
  public static final class Builder {
    public EmailVerificationModule emailVerificationModule;

    public AppComponent appComponent;

    /**
     * checkNotNull throws at once on null, so the error points to the caller that passed it.
     */
    public DaggerEmailVerificationComponent.Builder emailVerificationModule(EmailVerificationModule module) {
      this.emailVerificationModule = Preconditions.checkNotNull(module);
      return this;
    }

    public DaggerEmailVerificationComponent.Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DaggerEmailVerificationComponent build() {
      // Throws, naming the missing type, when its setter was never called; the module check runs
      // first.
      Preconditions.checkBuilderRequirement(emailVerificationModule, EmailVerificationModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerEmailVerificationComponent(emailVerificationModule, appComponent);
    }
  }
}
