/*
 * Writes a message into the view model's errorMessage; level 0 and every other level do the same,
 * and LiveData setValue must run on the main thread.
 */
package com.alipay.iap.android.loglite.walletsetup

import com.thoughtworks.ezlink.base.functors.Action1
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.check.EWalletSetupCheckVm

class EWalletSetupCheckVmAction(val vm: EWalletSetupCheckVm, val level: Int) : Action1<String> {
    override fun apply(message: String) {
        when (level) {
            0 -> {
                vm.errorMessage.setValue(message)
            }
            else -> {
                vm.errorMessage.setValue(message)
            }
        }
    }
}
