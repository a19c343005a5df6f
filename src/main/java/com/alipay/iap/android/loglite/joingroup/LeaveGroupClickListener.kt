/*
 * Confirm handler for the leave dialog, which logs a leave event and then returns to MainActivity.
 */
package com.alipay.iap.android.loglite.joingroup

import android.content.DialogInterface
import android.content.Intent

import com.thoughtworks.ezlink.workflows.family.joingroup.JoinFamilyGroupActivity
import com.thoughtworks.ezlink.workflows.main.MainActivity

class LeaveGroupClickListener(private val activity: JoinFamilyGroupActivity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.run {
            firebaseHelper.logSimpleEvent("family_group_leave_application_process")
            // Uses the same flags as the no-input exit in JoinGroupClickListener, so both leave
            // paths return to the main screen already in the task.
            Intent(activity, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .run { startActivity(this) }
        }
    }
}
