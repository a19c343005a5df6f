/*
 * Wires the e-wallet detail fragment. The builder collects the screen's module and the app
 * component, and build rejects either one missing. inject then reads the data source, schedulers,
 * event bus and Firebase helper from the app component and sets the fragment's data source and a
 * new presenter. Nothing is cached, so every inject call builds a fresh presenter and KYC helper.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.detail;

import com.thoughtworks.ezlink.AppComponent;
import com.thoughtworks.ezlink.data.source.DataSource;
import com.thoughtworks.ezlink.utils.EventBus;
import com.thoughtworks.ezlink.utils.FirebaseHelper;
import com.thoughtworks.ezlink.utils.schedulers.BaseSchedulerProvider;
import com.thoughtworks.ezlink.workflows.main.kyc.KycHelper;

import dagger.internal.Preconditions;

public final class DaggerEWalletDetailComponent {
  public final EWalletDetailModule eWalletDetailModule;

  public final AppComponent appComponent;

  private DaggerEWalletDetailComponent(EWalletDetailModule eWalletDetailModule, AppComponent appComponent) {
    this.eWalletDetailModule = eWalletDetailModule;
    this.appComponent = appComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(EWalletDetailFragment fragment) {
    // checkNotNullFromComponent throws when the app component gives null for the data source,
    // schedulers or event bus. The Firebase helper is passed on without that check.
    DataSource dataSource = Preconditions.checkNotNullFromComponent(appComponent.getDataSource());
    BaseSchedulerProvider schedulerProvider = Preconditions.checkNotNullFromComponent(appComponent.getBaseSchedulerProvider());
    EventBus eventBus = Preconditions.checkNotNullFromComponent(appComponent.getEventBus());
    FirebaseHelper firebaseHelper = appComponent.getFirebaseHelper();
    fragment.dataSource = dataSource;
    // The KYC helper gets the same data source and schedulers as the presenter and launches from
    // the module's registry.
    fragment.presenter = new EWalletDetailPresenter(eWalletDetailModule.getView(), eventBus, dataSource, schedulerProvider,
        eWalletDetailModule.getWalletEntity(), new KycHelper(dataSource, schedulerProvider, eWalletDetailModule.getRegistry()),
        firebaseHelper);
  }

  public static final class Builder {
    private EWalletDetailModule eWalletDetailModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder eWalletDetailModule(EWalletDetailModule eWalletDetailModule) {
      // A null module is rejected here, at the call, rather than later in build.
      this.eWalletDetailModule = Preconditions.checkNotNull(eWalletDetailModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DaggerEWalletDetailComponent build() {
      // Throws IllegalStateException naming the class when either setter was never called.
      Preconditions.checkBuilderRequirement(eWalletDetailModule, EWalletDetailModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerEWalletDetailComponent(eWalletDetailModule, appComponent);
    }
  }
}
