/*
 * Dialog button handler for the e-wallet setup check, with its action fixed by the level given at
 * construction. Level 0 proceeds to the wallet, level 1 starts KYC verification, and any other
 * level turns on the fragment's loading state. The which argument is never read, so the listener
 * does the same thing for any button it is attached to.
 */
package com.alipay.iap.android.loglite.walletsetup

import android.content.DialogInterface
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.check.EWalletSetupCheckFragment
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.check.VerifyKycCallback
import com.thoughtworks.ezlink.workflows.main.kyc.KycOptions

class EWalletSetupCheckClickListener(val fragment: EWalletSetupCheckFragment, val level: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (level) {
            0 -> {
                fragment.proceedToWallet()
            }
            1 -> {
                // The options join a launch key with five localized strings taken from the
                // fragment's resources.
                val options = KycOptions(
                    "launch_key_kyc_wallet_home",
                    fragment.getString(R.string.kyc_wallet_intro_bar_title),
                    fragment.getString(R.string.kyc_wallet_intro_title),
                    fragment.getString(R.string.kyc_wallet_intro_content),
                    fragment.getString(R.string.kyc_wallet_success_content),
                    fragment.getString(R.string.kyc_wallet_purpose_content)
                )
                val vm = fragment.vm
                // The callback is set on kycHelper before launch, so this launch reports to a
                // VerifyKycCallback built on the same vm.
                VerifyKycCallback(vm).apply { vm.kycHelper.callback = this }
                    .run { vm.kycHelper.launch(options) }
            }
            else -> {
                fragment.setLoading(true)
            }
        }
    }
}
