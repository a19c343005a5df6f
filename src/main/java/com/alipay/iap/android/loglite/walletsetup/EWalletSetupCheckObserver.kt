/*
 * Observer whose construction level decides how the e-wallet setup check fragment reacts to a
 * LiveData value. Level 0 shows a temporarily-disabled dialog, levels 1 and 2 branch on whether
 * the wallet is allowed, level 3 shows a toast, and any other level toggles the progress
 * indicator. Its dialogs attach EWalletSetupCheckClickListener with levels 0, 1 and 2, so button
 * taps lead back into the same fragment.
 */
package com.alipay.iap.android.loglite.walletsetup

import android.widget.Toast
import androidx.lifecycle.Observer
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.ewallet.setup.check.EWalletSetupCheckFragment

class EWalletSetupCheckObserver(val fragment: EWalletSetupCheckFragment, val level: Int) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (level) {
            0 -> {
                // The value must be a non-null Int; it fills the message's format argument, so 30
                // puts 30 into that placeholder.
                val tempDisabledTime = value as Int
                val builder = CustomDialog.Builder(fragment.requireContext(), 0)
                builder.setTitle(R.string.wallet_temp_disabled_title)
                builder.message = fragment.getString(R.string.wallet_temp_disabled_msg, tempDisabledTime)
                // Dismiss uses listener level 2, which falls to that listener's else branch and
                // only turns loading on.
                builder.setPositiveButton(
                    R.string.dismiss_normal,
                    EWalletSetupCheckClickListener(fragment, 2)
                )
                // With cancel turned off, the user can close the dialog only with its button.
                builder.cancelable = false
                builder.build().show()
            }
            1 -> {
                val isAllowed = value as Boolean
                // true goes straight to the wallet; false asks the user to ignore (listener level
                // 0, which also proceeds to the wallet) or proceed (listener level 1, which
                // launches KYC).
                if (isAllowed) {
                    fragment.proceedToWallet()
                } else {
                    val builder = CustomDialog.Builder(fragment.requireContext(), 0)
                    builder.title = fragment.getString(R.string.kyc_wallet_dialog_title)
                    builder.message = fragment.getString(R.string.kyc_wallet_dialog_msg)
                    builder.setNegativeButton(
                        R.string.ignore,
                        EWalletSetupCheckClickListener(
                            fragment,
                            0
                        )
                    )
                    builder.setPositiveButton(
                        R.string.proceed,
                        EWalletSetupCheckClickListener(
                            fragment,
                            1
                        )
                    )
                    builder.cancelable = false
                    builder.build().show()
                }
            }
            2 -> {
                val isAllowed = value as Boolean
                // Unlike level 1, false here shows no prompt and only clears loading.
                if (isAllowed) {
                    fragment.proceedToWallet()
                } else {
                    fragment.setLoading(false)
                }
            }
            3 -> {
                // The value must be a non-null String; loading is cleared after the toast is
                // shown.
                val msg = value as String
                Toast.makeText(fragment.context, msg, Toast.LENGTH_LONG).show()
                fragment.setLoading(false)
            }
            else -> {
                // The value must be a non-null Boolean and sets the activity's progress visibility
                // directly.
                val visible = value as Boolean
                UiUtils.setProgressVisible(fragment.requireActivity(), visible)
            }
        }
    }
}
