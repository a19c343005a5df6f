package com.thoughtworks.ezlink.workflows.main.ewallet.pay;

import com.thoughtworks.ezlink.AppComponent;

/**
 * Holds the app component and the module that the component is built from. Both stay null until
 * they are assigned.
 */
public final class DaggerWalletPayMerchantComponent$Builder {
  public AppComponent appComponent;

  public WalletPayMerchantModule walletPayMerchantModule;
}
