/*
 * Dagger module that carries the payment request info and declares no provider methods.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay

import com.thoughtworks.ezlink.workflows.main.ewallet.pay.request.WalletPayRequestInfo
import dagger.Module

@Module
class WalletPayMerchantModule(val payRequestInfo: WalletPayRequestInfo) {
}
