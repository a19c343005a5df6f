package com.thoughtworks.ezlink.workflows.main.ewallet.pay;

import com.thoughtworks.ezlink.AppComponent;

import dagger.internal.Preconditions;

/**
 * Holds the app component and the module that the component is built from. Both stay null until
 * they are assigned.
 */
public final class DaggerWalletPayMerchantComponent$Builder {
  public AppComponent appComponent;

  public WalletPayMerchantModule walletPayMerchantModule;

  public DaggerWalletPayMerchantComponent$Builder appComponent(AppComponent appComponent) {
    this.appComponent = Preconditions.checkNotNull(appComponent);
    return this;
  }

  public DaggerWalletPayMerchantComponent$Builder walletPayMerchantModule(WalletPayMerchantModule walletPayMerchantModule) {
    this.walletPayMerchantModule = Preconditions.checkNotNull(walletPayMerchantModule);
    return this;
  }

  public DaggerWalletPayMerchantComponent build() {
    Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
    Preconditions.checkBuilderRequirement(walletPayMerchantModule, WalletPayMerchantModule.class);
    return new DaggerWalletPayMerchantComponent(appComponent, walletPayMerchantModule);
  }
}
