/*
 * Button handler for dialogs of the wallet pay-merchant fragment. Kind 0 starts
 * ResetPinFormActivity from the fragment; any other kind calls the fragment's launchSsphApp, which
 * is what the register-limit dialog in p5/a uses.
 */
package com.alipay.iap.android.loglite.p5

import android.content.DialogInterface
import android.content.Intent
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.WalletPayMerchantFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity

// Dialog listener of the WalletPayMerchantFragment
class b(@JvmField val fragment: WalletPayMerchantFragment, @JvmField val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 0) {
            val context = fragment.context
            val intent = Intent(context, ResetPinFormActivity::class.java)
            fragment.startActivity(intent)
        } else {
            fragment.launchSsphApp()
        }
    }
}
