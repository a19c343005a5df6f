/*
 * Runs the action chosen by the listener's action code when a dialog button is clicked, either
 * removing a member or withdrawing their invitation through the fragment's view model. It then
 * observes the returned result and passes it to a result handler built with the fragment and
 * member name.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.memberdetail

import android.content.DialogInterface

import androidx.lifecycle.Observer

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MemberCell

class MemberActionListener(
    val fragment: MemberDetailFragment,
    val memberCell: MemberCell,
    val memberName: String,
    val action: Int
) : DialogInterface.OnClickListener {

    /**
     * The [onClick] is an instruction for the system, this method will invoke, when the user clicks
     * on the dialog button.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Only action 0 removes the member, and any other value takes the withdraw path; the
        // button index in which is ignored.
        when (action) {
            0 -> {
                fragment.memberDetailViewModel.run {
                    // Observing with viewLifecycleOwner ends the subscription when the fragment's
                    // view is destroyed, and a new handler is created for each emitted value.
                    removeMember(memberCell.groupId, memberCell.mobileNo.toInt()).observe(
                        fragment.viewLifecycleOwner,
                        Observer { RemoveMemberResultHandler(fragment, memberName)(it) }
                    )
                }
            }
            else -> {
                fragment.memberDetailViewModel.run {
                    wtihdrawInvitation(
                        memberCell.inviteUuid,
                        memberCell.mobileNo.toInt()
                    ).observe(
                        fragment.viewLifecycleOwner,
                        Observer { WithdrawInvitationResultHandler(fragment, memberName)(it) }
                    )
                }
            }
        }
    }
}
