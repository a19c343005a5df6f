/*
 * Close-button handler for the wallet payment result screen. For kind 0 it always finishes the
 * activity; for any other kind, a successful payment opens the exit dialog and a failed one closes
 * the screen at once.
 */
package com.alipay.iap.android.loglite.p5

import android.view.View
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.WalletPaymentResultActivity

class PaymentResultCloseClickListener(@JvmField val activity: WalletPaymentResultActivity, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            activity.finish()
        } else {
            val success = activity.success

            if (success) {
                activity.showExitDialog()
            } else {
                activity.finish()
            }
        }
    }
}
