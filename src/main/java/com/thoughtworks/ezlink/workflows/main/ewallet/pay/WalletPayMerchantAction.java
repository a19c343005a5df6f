/*
 * Turns an error message into page state for a wallet merchant payment view model. The index set
 * at construction picks the branch: 0, 1 and 2 only post a PageState.Error, while any other index
 * also fires the payment reset event.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay;

import com.thoughtworks.ezlink.base.functors.Action1;
import com.thoughtworks.ezlink.widget.PageState;

public final class WalletPayMerchantAction implements Action1 {
  public final int index;
  public final WalletPayMerchantVm vm;

  public WalletPayMerchantAction(WalletPayMerchantVm vm, int index) {
    this.index = index;
    this.vm = vm;
  }

  @Override // com.thoughtworks.ezlink.base.functors.Action1
  public final void apply(Object o) {
    WalletPayMerchantVm walletPayMerchantVm = this.vm;
    // The argument must be a String; any other type throws ClassCastException before a branch
    // runs.
    String message = (String) o;
    switch (this.index) {
      case 0:
        walletPayMerchantVm.getPageState().postValue(new PageState.Error(message));
        return;
      case 1:
        walletPayMerchantVm.getPageState().postValue(new PageState.Error(message));
        return;
      case 2:
        walletPayMerchantVm.getPageState().postValue(new PageState.Error(message));
        return;
      default:
        walletPayMerchantVm.getPageState().postValue(new PageState.Error(message));
        // A new Object is posted each time, so every reset delivers a distinct value.
        walletPayMerchantVm.getPaymentResetEvent().postValue(new Object());
        return;
    }
  }
}
