/*
 * Routes clicks from ConfirmPaymentDialog. The dialog always closes. For a nonzero kind, the
 * activity behind the dialog's confirm listener then starts the top-up through its current
 * fragment.
 */
package com.alipay.iap.android.loglite.g3

import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.ConfirmPaymentDialog
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.EWalletTopUpActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof.EWalletTopUpFragment

/**
 * Click listener of [ConfirmPaymentDialog]: 0 closes the dialog, any other [kind] confirms the top-up.
 */
class ConfirmPaymentDialogClickListener(@JvmField val dialog: ConfirmPaymentDialog, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.run {
                    dismiss()
                    // A null confirmListener ends the click after dismissal. Otherwise the
                    // listener must be an EWalletTopUpActivity, or the cast throws
                    // ClassCastException.
                    confirmListener?.let {
                        val fragment =
                                (it as EWalletTopUpActivity).supportFragmentManager.findFragmentById(R.id.frame_container)
                        // If frame_container holds any other fragment, or none, both the start
                        // event and the top-up request are skipped.
                        if (fragment is EWalletTopUpFragment) {
                            it.firebaseHelper!!.logSimpleEvent("wallet_top_up_start")
                            fragment.requestTopUp()
                        }
                    }
                }
            }
        }
    }
}
