/*
 * Handles a dialog button click by starting either member removal or invitation withdrawal through
 * the fragment's view model. The result is observed with the fragment's observer built for
 * memberName.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo

import android.content.DialogInterface

class MemberActionClickListener(
    private val fragment: GroupInfoFragment,
    val memberCell: GroupInfoMemberCell,
    private val memberName: String,
    private val actionType: Int,
) : DialogInterface.OnClickListener {
    // actionType 0 removes the member from the group, any other value withdraws the invitation
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (actionType) {
            // Both branches parse memberCell.number with toInt. That throws NumberFormatException
            // unless the number is a plain integer within Int range. Removal goes through
            // leaveGroup with that number.
            0 ->
                fragment.getGroupInfoViewModel()
                    .leaveGroup(memberCell.number.toInt())
                    .observe(
                        fragment.viewLifecycleOwner,
                        fragment.removeMemberObserver(memberName)
                    )
            else -> fragment.getGroupInfoViewModel()
                    .wtihdrawInvitation(memberCell.inviteUuid, memberCell.number.toInt())
                    .observe(
                        fragment.viewLifecycleOwner,
                        fragment.withdrawInviteObserver(memberName)
                    )
        }
    }
}
