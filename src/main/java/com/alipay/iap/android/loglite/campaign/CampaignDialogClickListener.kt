/*
 * Dialog button handler that closes the campaign screen, with the action fixed at construction.
 */
package com.alipay.iap.android.loglite.campaign

import android.content.DialogInterface

import com.thoughtworks.ezlink.workflows.main.discover.rearrange.qpo.CampaignActivity

class CampaignDialogClickListener(
    private val activity: CampaignActivity,
    private val action: Int
) : DialogInterface.OnClickListener {

    companion object {
        const val ACTION_FINISH = 0
        const val ACTION_PAY = 1
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (action) {
            ACTION_FINISH -> {
                activity.finish()
            }
            else -> {
                // Any action other than ACTION_FINISH, ACTION_PAY included, dismisses the dialog
                // first, skipping a null dialog, and then finishes.
                dialog?.dismiss()
                activity.finish()
            }
        }
    }
}
