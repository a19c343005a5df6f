/*
 * Reacts to taps in a member's bottom sheet of options on the group-info screen, and funcNo picks
 * the action. With 0 or 2 it copies the member cell into a MemberCell, stores that in a Bundle
 * under "MEMBER_CELL_DATA" and opens MemberDetailFragment. With 1 or any other value it builds a
 * confirmation dialog whose positive button goes to MemberActionClickListener. Each branch ends by
 * dismissing the bottom sheet. Both constructors take the same four values, and the secondary one
 * only swaps the order of the first two.
 */
package com.alipay.iap.android.loglite.groupinfo

import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alipay.iap.android.loglite.dialog2.DismissClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoFragment
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoMemberCell
import com.thoughtworks.ezlink.workflows.family.groupinfo.MemberActionClickListener
import com.thoughtworks.ezlink.workflows.family.managemember.memberdetail.MemberDetailFragment
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MemberCell

class MemberOptionClickListener(
    val groupInfoFragment: GroupInfoFragment,
    val groupInfoMemberCell: GroupInfoMemberCell,
    val bottomSheetDialog: BottomSheetDialog,
    val funcNo: Int,
) : View.OnClickListener {

    constructor(
        groupInfoMemberCell: GroupInfoMemberCell,
        groupInfoFragment: GroupInfoFragment,
        bottomSheetDialog: BottomSheetDialog,
        funcNo: Int,
    ) : this(groupInfoFragment, groupInfoMemberCell, bottomSheetDialog, funcNo)

    override fun onClick(view: View?) {
        // This color is used for the positive button of both confirmation dialogs, the withdraw
        // one and the remove one.
        val colorInt: Int? = R.color.emergency
        when (funcNo) {
            0 -> {
                // Branch 0 passes 0 as the card count, while branch 2 passes the cell's
                // numberOfCards. Otherwise the two bundles are built the same way.
                val bundle = Bundle()
                bundle.putSerializable(
                    "MEMBER_CELL_DATA",
                    MemberCell(
                        groupInfoMemberCell.id,
                        groupInfoMemberCell.isHOF,
                        groupInfoMemberCell.groupId,
                        groupInfoMemberCell.name.orEmpty(),
                        groupInfoMemberCell.number,
                        groupInfoMemberCell.status.orEmpty(),
                        groupInfoMemberCell.invitationExpiredDate,
                        0,
                        groupInfoMemberCell.inviteUuid
                    )
                )
                // The detail fragment goes into android.R.id.content, the activity's root content
                // view, under the tag "MemberDetailFragment". The second argument to newInstance
                // is false in both detail branches.
                UiUtils.addFragmentToBackStack(
                    groupInfoFragment.requireActivity().supportFragmentManager,
                    MemberDetailFragment.newInstance(
                        bundle,
                        false
                    ),
                    android.R.id.content,
                    "MemberDetailFragment"
                )
                bottomSheetDialog.dismiss()
            }
            1 -> {
                // For example, a null or all-blank name such as "  " is replaced by the number, so
                // the dialog title shows the number in its place.
                var memberName = groupInfoMemberCell.name.orEmpty()
                // Fall back to the number when the member has no name
                if (memberName.isBlank()) {
                    memberName = groupInfoMemberCell.number
                }
                // The title fills the withdraw-invitation placeholder with memberName. The same
                // memberName goes to MemberActionClickListener with 1, while the remove branch
                // passes 0.
                val builder = CustomDialog.Builder(groupInfoFragment.requireContext(), 0)
                builder.title = groupInfoFragment.getString(
                    R.string.withdraw_invitation_to_placeholder,
                    memberName
                )
                builder.message = groupInfoFragment.getString(R.string.withdraw_invite_dialog_info)
                // Cancel uses DismissClickListener(4) here, 3 in the remove branch and 5 in the
                // group dialog of GroupInfoOptionsClickListener.
                builder.setNegativeButton(
                    R.string.cancel,
                    DismissClickListener(4)
                )
                builder.setPositiveButton(
                    R.string.withdraw,
                    MemberActionClickListener(
                        groupInfoFragment,
                        groupInfoMemberCell,
                        memberName,
                        1
                    )
                )
                builder.positiveColor = colorInt
                builder.build().show()
                // Here the sheet is dismissed after the dialog is shown, whereas
                // GroupInfoOptionsClickListener dismisses it before building its dialog.
                bottomSheetDialog.dismiss()
            }
            2 -> {
                val bundle = Bundle()
                bundle.putSerializable(
                    "MEMBER_CELL_DATA",
                    MemberCell(
                        groupInfoMemberCell.id,
                        groupInfoMemberCell.isHOF,
                        groupInfoMemberCell.groupId,
                        groupInfoMemberCell.name.orEmpty(),
                        groupInfoMemberCell.number,
                        groupInfoMemberCell.status.orEmpty(),
                        groupInfoMemberCell.invitationExpiredDate,
                        groupInfoMemberCell.numberOfCards,
                        groupInfoMemberCell.inviteUuid
                    )
                )
                // This is the same push as branch 0, except that the bundle carries the member's
                // real card count.
                UiUtils.addFragmentToBackStack(
                    groupInfoFragment.requireActivity().supportFragmentManager,
                    MemberDetailFragment.newInstance(
                        bundle,
                        false
                    ),
                    android.R.id.content,
                    "MemberDetailFragment"
                )
                bottomSheetDialog.dismiss()
            }
            else -> {
                // The remove branch uses the same name fallback and dialog layout as branch 1, but
                // with the remove strings and with 0 passed to MemberActionClickListener.
                var memberName = groupInfoMemberCell.name.orEmpty()
                // Fall back to the number when the member has no name
                if (memberName.isBlank()) {
                    memberName = groupInfoMemberCell.number
                }
                val builder = CustomDialog.Builder(groupInfoFragment.requireContext(), 0)
                builder.title = groupInfoFragment.getString(
                    R.string.remove_placeholder_from_group,
                    memberName
                )
                builder.message = groupInfoFragment.getString(R.string.remove_member_dialog_info)
                builder.setNegativeButton(
                    R.string.cancel,
                    DismissClickListener(3)
                )
                builder.setPositiveButton(
                    R.string.remove,
                    MemberActionClickListener(
                        groupInfoFragment,
                        groupInfoMemberCell,
                        memberName,
                        0
                    )
                )
                builder.positiveColor = colorInt
                builder.build().show()
                bottomSheetDialog.dismiss()
            }
        }
    }
}
