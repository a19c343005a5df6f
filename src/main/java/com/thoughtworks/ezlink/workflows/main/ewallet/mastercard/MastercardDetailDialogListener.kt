/*
 * Handles dialog button presses for MastercardDetailActivity. The id fixed at construction chooses
 * the action, and the pressed button index is ignored. Depending on the id, it locks the card,
 * leaves for EWalletDetailActivity, re-authenticates, or opens the PIN reset form.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mastercard

import android.content.DialogInterface
import android.content.Intent
import com.thoughtworks.ezlink.workflows.main.ewallet.detail.EWalletDetailActivity
import com.thoughtworks.ezlink.workflows.main.ewallet.reset.ResetPinFormActivity

class MastercardDetailDialogListener(
    val activity: MastercardDetailActivity,
    val id: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (id) {
            0 -> {
                // The lock result arrives through an observer tied to the activity lifecycle and
                // goes to handleLockPbaCardResult.
                activity.viewModel.lockPbaCard()
                    .observe(activity) { activity.handleLockPbaCardResult(it) }
            }
            1 -> {
                // Id 1 and any unknown id both finish this screen before opening
                // EWalletDetailActivity.
                activity.finish()
                activity.startActivity(
                    Intent(
                        activity,
                        EWalletDetailActivity::class.java
                    )
                )
            }
            2 -> {
                if (activity.accountUtil.canUseBiometricLogin())
                    activity.showBiometricAuthFragment()
                else {
                    // Passes true as needRedirectToPbaCardDetail, where the click listener passes
                    // false.
                    activity.showPinInputDialog(true)
                }
            }
            3 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        ResetPinFormActivity::class.java
                    )
                )
                // This is the only branch that dismisses the dialog itself; the !! throws if the
                // dialog is null.
                dialog!!.dismiss()
            }
            else -> {
                activity.finish()
                activity.startActivity(
                    Intent(
                        activity,
                        EWalletDetailActivity::class.java
                    )
                )
            }
        }
    }
}
