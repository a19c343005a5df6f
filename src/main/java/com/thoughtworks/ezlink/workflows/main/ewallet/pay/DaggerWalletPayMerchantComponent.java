/*
 * Builds the merchant-payment view-model factory from the app component and the payment module.
 * The Builder must receive both before build; build then creates the component.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

public final class DaggerWalletPayMerchantComponent {
  private final AppComponent appComponent;

  private final WalletPayMerchantModule walletPayMerchantModule;

  DaggerWalletPayMerchantComponent(AppComponent appComponent, WalletPayMerchantModule walletPayMerchantModule) {
    this.appComponent = appComponent;
    this.walletPayMerchantModule = walletPayMerchantModule;
  }

  public static DaggerWalletPayMerchantComponent.Builder builder() {
    return new DaggerWalletPayMerchantComponent.Builder();
  }

  /**
   * Each call makes a new factory. It takes the data source from the app component, which throws
   * if that is null, and the pay request info from the module.
   */
  public WalletPayMerchantVmFactory walletPayMerchantVmFactory() {
    return new WalletPayMerchantVmFactory(
        Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
        walletPayMerchantModule.getPayRequestInfo());
  }

  public static final class Builder {
    public AppComponent appComponent;

    public WalletPayMerchantModule walletPayMerchantModule;

    public DaggerWalletPayMerchantComponent.Builder appComponent(AppComponent appComponent) {
      // A null argument throws at once, not later at build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public DaggerWalletPayMerchantComponent.Builder walletPayMerchantModule(WalletPayMerchantModule walletPayMerchantModule) {
      this.walletPayMerchantModule = Preconditions.checkNotNull(walletPayMerchantModule);
      return this;
    }

    /**
     * Throws if either part was never set.
     */
    public DaggerWalletPayMerchantComponent build() {
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(walletPayMerchantModule, WalletPayMerchantModule.class);
      return new DaggerWalletPayMerchantComponent(appComponent, walletPayMerchantModule);
    }
  }
}
