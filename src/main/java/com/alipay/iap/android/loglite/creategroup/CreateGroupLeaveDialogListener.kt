/*
 * Dialog button handler that logs a leave event, closes the dialog and finishes
 * CreateGroupActivity, ending the group creation flow.
 */
package com.alipay.iap.android.loglite.creategroup

import android.content.DialogInterface
import com.thoughtworks.ezlink.workflows.family.creategroup.CreateGroupActivity

class CreateGroupLeaveDialogListener(private val activity: CreateGroupActivity) : DialogInterface.OnClickListener{
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.firebaseHelper.logSimpleEvent("family_group_leave_application_process")
        dialog.dismiss()
        activity.finish()
    }
}
