package com.alipay.iap.android.loglite.groupinfo

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoFragment

/**
 * kind 0 to 3 expect target to be a BottomSheetDialog and dismiss it. Any other value expects a
 * GroupInfoFragment and goes back. A mismatched target throws ClassCastException.
 */
class DialogDismissClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                (target as BottomSheetDialog).dismiss()
            }
            1 -> {
                (target as BottomSheetDialog).dismiss()
            }
            2 -> {
                (target as BottomSheetDialog).dismiss()
            }
            3 -> {
                (target as BottomSheetDialog).dismiss()
            }
            else -> {
                (target as GroupInfoFragment).requireActivity().onBackPressed()
            }
        }
    }

}
