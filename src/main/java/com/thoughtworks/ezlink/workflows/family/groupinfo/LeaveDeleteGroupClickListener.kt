/*
 * Handles the confirm button of the delete or leave dialog. It closes the dialog, then asks the
 * fragment's view model to delete or leave. It observes the returned result with the fragment's
 * observer, tied to the view lifecycle.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo

import android.content.DialogInterface

class LeaveDeleteGroupClickListener(private val fragment: GroupInfoFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // The which argument is never checked, so any button routed here dismisses the dialog and
        // starts the request.
        dialog.dismiss()
        // In HOF mode the group is deleted by groupId; otherwise the user leaves using ownMobileNo.
        if (fragment.getGroupInfoViewModel().isHofMode()) {
            fragment.getGroupInfoViewModel()
                .deleteGroup(fragment.getGroupInfoViewModel().groupId)
                .observe(fragment.viewLifecycleOwner, fragment.deleteGroupObserver())
        } else {
            fragment.getGroupInfoViewModel()
                .leaveGroup(fragment.getGroupInfoViewModel().ownMobileNo)
                .observe(fragment.viewLifecycleOwner, fragment.leaveGroupObserver())
        }
    }
}
