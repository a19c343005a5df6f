/*
 * Handles taps on the options of a group-info bottom sheet, and funcNo picks the action. 0 asks
 * the fragment to launch the camera, 1 opens a chooser for picking an image, and every other value
 * opens a confirmation dialog to delete or leave the group. Each branch dismisses the bottom
 * sheet, so the sheet never stays open after a choice. The secondary constructor fixes funcNo at
 * 2, which falls into the delete-or-leave branch.
 */
package com.alipay.iap.android.loglite.groupinfo

import android.content.Intent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.alipay.iap.android.loglite.dialog2.DismissClickListener
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoFragment
import com.thoughtworks.ezlink.workflows.family.groupinfo.LeaveDeleteGroupClickListener

class GroupInfoOptionsClickListener(val fragment: GroupInfoFragment, val bottomSheetDialog: BottomSheetDialog, val funcNo: Int) : View.OnClickListener {

    /**
     * The parameter order is swapped relative to the primary constructor, and funcNo 2 always
     * leads to the delete-or-leave dialog.
     */
    constructor(bottomSheetDialog: BottomSheetDialog, fragment: GroupInfoFragment) : this(fragment, bottomSheetDialog, 2)

    override fun onClick(view: View?) {
        when (funcNo) {
            0 -> {
                fragment.launchCamera()
                bottomSheetDialog.dismiss()
            }
            1 -> {
                val photoPickerIntent = Intent()
                photoPickerIntent.type = "image/*"
                photoPickerIntent.action = Intent.ACTION_GET_CONTENT
                // The chooser's result comes back to the fragment under galleryRequestCode, which
                // lets the fragment tell this pick apart from its other results.
                fragment.startActivityForResult(
                    Intent.createChooser(photoPickerIntent, "Select Picture"),
                    fragment.galleryRequestCode
                )
                bottomSheetDialog.dismiss()
            }
            else -> {
                // The sheet is dismissed before the dialog is built, so only the confirmation
                // dialog is left on screen.
                bottomSheetDialog.dismiss()

                val dialogMessage: Int
                val dialogButtonText: Int
                val dialogTitle: Int

                // The group owner deletes the group, other members leave it
                if (fragment.getGroupInfoViewModel().isHofMode()) {
                    dialogTitle = R.string.permanently_delete_group
                    dialogMessage = R.string.are_you_sure_delete_group
                    dialogButtonText = R.string.delete_group
                } else {
                    dialogTitle = R.string.leave_group_title
                    dialogMessage = R.string.leave_group_message
                    dialogButtonText = R.string.leave_group
                }

                // The positive button passes the confirmed action to LeaveDeleteGroupClickListener
                // along with the fragment, and the negative button uses DismissClickListener.
                val builder = CustomDialog.Builder(fragment.requireContext(), 0)
                builder.title = fragment.getString(dialogTitle)
                builder.message = fragment.getString(dialogMessage)
                builder.setNegativeButton(R.string.cancel, DismissClickListener(5))
                builder.setPositiveButton(
                    dialogButtonText,
                    LeaveDeleteGroupClickListener(fragment)
                )
                builder.positiveColor = R.color.emergency
                builder.build().show()
            }
        }
    }

}
