/*
 * Adapts the PIN dialog's callbacks to a WalletPayMerchantFragment, acting on the fragment's
 * pinCodeDialog and viewModel.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.pay

import android.content.Intent
import com.thoughtworks.ezlink.workflows.main.ewallet.biometric.InputPinCodeDialog
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity

class PayPinCallback(private val fragment: WalletPayMerchantFragment,val transactionId:String) : InputPinCodeDialog.Callback {

    override fun onForgotPin() {
        fragment.pinCodeDialog?.dismiss()
        fragment.startActivity(Intent(fragment.context, ResetPinFormActivity::class.java))
    }

    override fun onPinEntered(pin: String?) {
        // A null PIN is ignored, so no payment is attempted and the dialog stays open.
        pin?.let {
            fragment.viewModel.pay(transactionId, pin)
        }
    }

    override fun onPinCancelled() {
        fragment.pinCodeDialog?.dismiss()
    }
}
