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

  public static DaggerWalletPayMerchantComponent$Builder builder() {
    return new DaggerWalletPayMerchantComponent$Builder();
  }

  public WalletPayMerchantVmFactory walletPayMerchantVmFactory() {
    return new WalletPayMerchantVmFactory(
        Preconditions.checkNotNullFromComponent(appComponent.dataSource()),
        walletPayMerchantModule.getPayRequestInfo());
  }
}
