/*
 * Builds EWalletTopUpPresenter from two parts. EWalletTopUpModule supplies the view, the wallet
 * entity and optionally a FirebaseHelper. AppComponent supplies the data source, schedulers, SOF
 * helper, account util and user profile source. The Builder needs both parts before build(). The
 * component also exposes the app's EventBus.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.utils.EventBus;
import com.thoughtworks.ezlink.utils.FirebaseHelper;

import dagger.internal.Preconditions;

public final class DaggerEWalletTopUpComponent {
  private final EWalletTopUpModule eWalletTopUpModule;

  private final AppComponent appComponent;

  /**
   * Private, so only the Builder can create it.
   */
  private DaggerEWalletTopUpComponent(EWalletTopUpModule eWalletTopUpModule, AppComponent appComponent) {
    this.eWalletTopUpModule = eWalletTopUpModule;
    this.appComponent = appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call makes a new presenter. Every AppComponent dependency except the FirebaseHelper goes
   * through checkNotNullFromComponent and throws if null. The module's view and entity are passed
   * unchecked.
   */
  public EWalletTopUpPresenter getEWalletPresenter() {
    DataSource dataSource = Preconditions.checkNotNullFromComponent(appComponent.getDataSource());
    // The module's FirebaseHelper wins when it is not null. Otherwise the app's is used, and that
    // one is not null-checked. The module getter is called twice.
    FirebaseHelper firebaseHelper = eWalletTopUpModule.getFirebaseHelper() != null
        ? eWalletTopUpModule.getFirebaseHelper() : appComponent.getFirebaseHelper();
    return new EWalletTopUpPresenter(eWalletTopUpModule.getView(), dataSource,
        Preconditions.checkNotNullFromComponent(appComponent.getBaseSchedulerProvider()),
        eWalletTopUpModule.getEntity(), Preconditions.checkNotNullFromComponent(appComponent.getSOFHelper()),
        Preconditions.checkNotNullFromComponent(appComponent.getAccountUtil()),
        Preconditions.checkNotNullFromComponent(appComponent.getUserProfileDataSource()), firebaseHelper);
  }

  /**
   * Throws if AppComponent returns null for the bus.
   */
  public EventBus getEventBus() {
    return Preconditions.checkNotNullFromComponent(appComponent.getEventBus());
  }

  public static final class Builder {
    private EWalletTopUpModule eWalletTopUpModule;

    private AppComponent appComponent;

    /**
     * Private, so builder() is the only way to get a Builder.
     */
    private Builder() {
    }

    public Builder eWalletTopUpModule(EWalletTopUpModule eWalletTopUpModule) {
      this.eWalletTopUpModule = Preconditions.checkNotNull(eWalletTopUpModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Throws IllegalStateException naming the class if either setter was skipped. The setters
     * themselves throw on null.
     */
    public DaggerEWalletTopUpComponent build() {
      Preconditions.checkBuilderRequirement(eWalletTopUpModule, EWalletTopUpModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerEWalletTopUpComponent(eWalletTopUpModule, appComponent);
    }
  }
}
