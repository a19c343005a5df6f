/*
 * Serves the group info screen in two separate roles: an error callback and a toolbar menu
 * handler. As an Action2, it forwards each error's title resource and message to one of the
 * fragment's handlers, chosen by actionType. As a menu listener, it opens a bottom sheet offering
 * delete or leave. Its options click listener and a dismiss listener go on the sheet's two
 * buttons.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo

import com.alipay.iap.android.loglite.groupinfo.DialogDismissClickListener
import com.alipay.iap.android.loglite.groupinfo.GroupInfoOptionsClickListener
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2

class GroupInfoMenuListener(
    private val fragment: GroupInfoFragment,
    private val actionType: Int,
) : Action2<Int?, String?>, Toolbar.OnMenuItemClickListener {

    override fun apply(resTitle: Int?, error: String?) {
        // Only 0 through 4 map to specific handlers; any other actionType, including negatives,
        // falls through to the withdraw invite handler.
        when (actionType) {
            0 -> fragment.handleGetMembersError(resTitle, error)
            1 -> fragment.handleActivityResultError(resTitle, error)
            2 -> fragment.handleDeleteLeaveError(resTitle, error)
            3 -> fragment.handleLeaveError(resTitle, error)
            4 -> fragment.handleRemoveMemberError(resTitle, error)
            else -> fragment.handleWithdrawInviteError(resTitle, error)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_more) {
            val dialog = BottomSheetDialog(fragment.requireContext())
            dialog.setContentView(R.layout.bottomsheet_delete_group)
            dialog.show()
            // The same button reads delete in HOF mode and leave otherwise, matching
            // LeaveDeleteGroupClickListener's branch.
            val stringRes =
                if (fragment.getGroupInfoViewModel().isHofMode()) R.string.delete_group
                else R.string.leave_group
            val deleteGroupView = dialog.findViewById<TextView>(R.id.delete_group)
            deleteGroupView?.setOnClickListener(
                GroupInfoOptionsClickListener(dialog, fragment)
            )
            deleteGroupView?.text = fragment.getString(stringRes)
            dialog.findViewById<TextView>(R.id.cancel)?.setOnClickListener(
                DialogDismissClickListener(dialog, 3)
            )
        }
        // Returns true for every item, including ones other than menu_more, so no click reaches
        // other handlers.
        return true
    }
}
