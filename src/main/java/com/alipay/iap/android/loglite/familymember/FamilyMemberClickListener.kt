/*
 * Handles a button in a dialog on the add-family-member screen, with actionType choosing the
 * result: 0 logs an analytics event and closes the clicked dialog, while any other value closes
 * the fragment's dialog and its leave dialog.
 */
package com.alipay.iap.android.loglite.familymember

import android.content.DialogInterface
import com.thoughtworks.ezlink.workflows.family.managemember.ui.AddFamilyMemberFragment

class FamilyMemberClickListener (val fragment: AddFamilyMemberFragment, val actionType: Int): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionType) {
            0 -> {
                fragment.firebaseHelper.logSimpleEvent("family_group_leave_application_process")
                dialog.dismiss()
            }
            else -> {
                fragment.dialog?.dismiss()
                // The leave dialog is dismissed only when it exists and is currently showing.
                fragment.leaveDialog?.let {
                    if (it.isShowing) {
                        fragment.leaveDialog?.dismiss()
                    }
                }
            }
        }

    }
}
