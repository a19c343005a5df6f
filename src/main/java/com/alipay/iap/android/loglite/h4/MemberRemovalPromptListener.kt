/*
 * Responds to a tap in a member's bottom sheet by opening a confirmation dialog and then closing
 * the sheet. When actionType is 0 it builds a dialog to withdraw the member's invitation; any
 * other value builds one to remove the member from the group. Both branches work out a display
 * name, put it in the dialog title and hand it to MemberActionListener together with the fragment
 * and the member. That way the positive button acts on the same member the sheet was showing.
 */
package com.alipay.iap.android.loglite.h4

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.workflows.family.managemember.memberdetail.MemberActionListener
import com.thoughtworks.ezlink.workflows.family.managemember.memberdetail.MemberDetailFragment
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MemberCell

class MemberRemovalPromptListener(
    val fragment: MemberDetailFragment,
    val memberCell: MemberCell,
    val bottomSheetDialog: BottomSheetDialog,
    val actionType: Int,
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                var name = memberCell.name
                // Fall back to the mobile number when the member has no name
                if (name.isBlank())
                    name = memberCell.mobileNo
                // requireContext throws IllegalStateException when the fragment is not attached,
                // so this click must arrive while the fragment is still attached.
                val builder = CustomDialog.Builder(fragment.requireContext(), 0)
                    .apply {
                        title =
                            fragment.getString(
                                R.string.withdraw_invitation_to_placeholder,
                                name,
                            )
                        message = fragment.getString(
                            R.string.withdraw_invite_dialog_info,
                        )
                        setNegativeButton(R.string.cancel, com.alipay.iap.android.loglite.dialog2.DismissClickListener(1))
                        // The code passed to MemberActionListener is 1 here, for withdrawal,
                        // although this branch runs for actionType 0; the remove branch passes 0.
                        setPositiveButton(
                            R.string.withdraw,
                            MemberActionListener(fragment, memberCell, name, 1),
                        )
                        positiveColor = R.color.emergency
                    }
                builder.build().show()
                // show is called before dismiss, so the dialog is already on screen when the sheet
                // closes.
                bottomSheetDialog.dismiss()
            }

            else -> {
                // A name made only of whitespace also counts as blank and is replaced by mobileNo;
                // mobileNo itself is used as it is, without a check.
                var name = memberCell.name
                // Fall back to the mobile number when the member has no name
                if (name.isBlank()) name = memberCell.mobileNo
                val builder = CustomDialog.Builder(fragment.requireContext(), 0)
                    .apply {
                        title =
                            fragment.getString(
                                R.string.remove_placeholder_from_group,
                                name,
                            )
                        message = fragment.getString(
                            R.string.remove_member_dialog_info,
                        )
                        setNegativeButton(R.string.cancel, com.alipay.iap.android.loglite.dialog2.DismissClickListener(0))
                        setPositiveButton(
                            R.string.remove,
                            MemberActionListener(fragment, memberCell, name, 0),
                        )
                        positiveColor = R.color.emergency
                    }
                builder.build().show()
                bottomSheetDialog.dismiss()
            }
        }
    }
}
