/*
 * Handles a button press in a dialog on the Mastercard detail screen: the confirm variant notifies
 * the presenter and the other dismisses the dialog. Both then either unlock the card or mark it
 * shown.
 */
package com.alipay.iap.android.loglite.m5

import android.content.DialogInterface

import com.thoughtworks.ezlink.workflows.main.ewallet.mastercard.MastercardDetailActivity

class SignupBonusDialogClickListener : DialogInterface.OnClickListener {

    // 0: confirm button, which notifies the presenter; any other value: the dismissing button
    @JvmField
    val mode: Int

    @JvmField
    val activity: MastercardDetailActivity

    @JvmField
    val actionFlag: Boolean

    constructor(activity: MastercardDetailActivity, actionFlag: Boolean) {
        mode = 0
        this.activity = activity
        this.actionFlag = actionFlag
    }

    /**
     * The swapped parameter order is the only thing that selects mode 1 over mode 0.
     */
    constructor(actionFlag: Boolean, activity: MastercardDetailActivity) {
        mode = 1
        this.actionFlag = actionFlag
        this.activity = activity
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> activity.presenter().onDialogConfirmed()
            else -> dialog.dismiss()
        }
        // This runs after either branch, so both buttons apply actionFlag.
        if (actionFlag) {
            activity.unlockPbaCard()
        } else {
            activity.markCardShown()
        }
    }
}
