/*
 * Turns a tap on a member row into one of four numbered options handled by
 * MemberOptionClickListener. A tap on your own row, or any tap outside head-of-family mode, runs
 * option 2 at once without showing a sheet; otherwise a bottom sheet offers two options plus
 * cancel, picked by whether the invitation is still pending.
 */
package com.thoughtworks.ezlink.workflows.family.groupinfo

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thoughtworks.ezlink.R
import com.alipay.iap.android.loglite.groupinfo.MemberOptionClickListener

/** Opens the options of a member row: view, withdraw the invitation or remove (head of family). */
class GroupInfoEpoxyListener(val fragment: GroupInfoFragment) : EpoxyGroupInfoListener {

    fun onMemberClicked(cell: GroupInfoMemberCell) {
        if (cell.isYourself || !fragment.getGroupInfoViewModel().isHofMode()) {
            MemberOptionClickListener(fragment, cell, BottomSheetDialog(fragment.requireContext()), 2).onClick(null)
            return
        }
        // Pending rows offer view info (0) and withdraw (1); other rows offer view cards (2) and
        // remove (3).
        val pending = cell.status == "PENDING"
        val dialog = BottomSheetDialog(fragment.requireContext())
        dialog.setContentView(if (pending) R.layout.bottomsheet_family_member_pending else R.layout.bottomsheet_family_member)
        dialog.findViewById<android.view.View>(if (pending) R.id.view_member_info else R.id.view_cards)
            ?.setOnClickListener(MemberOptionClickListener(fragment, cell, dialog, if (pending) 0 else 2))
        dialog.findViewById<android.view.View>(if (pending) R.id.withdraw_invitation else R.id.remove_member)
            ?.setOnClickListener(MemberOptionClickListener(fragment, cell, dialog, if (pending) 1 else 3))
        dialog.findViewById<android.view.View>(R.id.cancel)?.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
