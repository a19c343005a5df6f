/*
 * Ends or resets a screen when a dialog closes, with the integer switch choosing which screen type
 * target is cast to and what is done with it.
 */
package com.alipay.iap.android.loglite.callbacks

import android.content.DialogInterface
import com.thoughtworks.ezlink.workflows.forgotpassword.submit.ForgetPasswordSubmitFragment
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.ezreloadservice.EZReloadServiceActivity
import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.redemption.RedemptionCodeActivity
import com.thoughtworks.ezlink.workflows.upgrade.NormalUpdateActivity

class DismissHandler(
    val target: Any?,
    val switch: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        // Any switch value other than 0, 1 or 2, including negatives, goes to the update-screen
        // branch.
        when (switch) {
            0 -> {
                val fragment = (target as ForgetPasswordSubmitFragment)
                // Finishes the hosting activity rather than the fragment alone; requireActivity
                // throws if the fragment is no longer attached.
                fragment.requireActivity().finish()
            }
            1 -> {
                (target as EZReloadServiceActivity).finish()
            }
            2 -> {
                val redemptionCodeActivity = (target as RedemptionCodeActivity)
                val binding = redemptionCodeActivity.binding
                binding.codeInput.setText(" ")
            }
            else -> {
                (target as NormalUpdateActivity).finish()
            }
        }
    }
}
