package com.thoughtworks.ezlink.workflows.main.ewallet.pay;

import com.thoughtworks.ezlink.base.functors.Action1;

/**
 * One callback class serves several error paths. index picks the handler, and any value outside 0
 * to 2 goes to the payment error.
 */
public final class WalletPayMerchantAction implements Action1 {
  public final int index;
  public final WalletPayMerchantVm vm;

  public WalletPayMerchantAction(WalletPayMerchantVm vm, int i) {
    this.index = i;
    this.vm = vm;
  }

  @Override // com.thoughtworks.ezlink.base.functors.Action1
  public final void apply(Object o) {
    int i = this.index;
    WalletPayMerchantVm walletPayMerchantVm = this.vm;
    // The argument must be a String. Anything else fails here with ClassCastException before any
    // handler runs.
    String str = (String) o;
    switch (i) {
      case 0:
        WalletPayMerchantVm$loadData$1.showLoadError(walletPayMerchantVm, str);
        return;
      case 1:
        WalletPayMerchantVm$loadData$1.showRefreshError(walletPayMerchantVm, str);
        return;
      case 2:
        WalletPayMerchantVm$loadWalletData$1.showWalletError(walletPayMerchantVm, str);
        return;
      default:
        WalletPayMerchantVm$pay$1.showPaymentError(walletPayMerchantVm, str);
        return;
    }
  }
}
