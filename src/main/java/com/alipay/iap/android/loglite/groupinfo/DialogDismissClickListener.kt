package com.alipay.iap.android.loglite.groupinfo

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thoughtworks.ezlink.workflows.family.groupinfo.GroupInfoFragment

/**
 * funcNo 0 to 3 expect obj to be a BottomSheetDialog and dismiss it. Any other value expects a
 * GroupInfoFragment and goes back. A mismatched obj throws ClassCastException.
 */
class DialogDismissClickListener(val obj: Any, val funcNo: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (funcNo) {
            0 -> {
                val bottomSheetDialog = obj as BottomSheetDialog
                bottomSheetDialog.dismiss()
            }
            1 -> {
                val bottomSheetDialog = obj as BottomSheetDialog
                bottomSheetDialog.dismiss()
            }
            2 -> {
                val bottomSheetDialog = obj as BottomSheetDialog
                bottomSheetDialog.dismiss()
            }
            3 -> {
                val bottomSheetDialog = obj as BottomSheetDialog
                bottomSheetDialog.dismiss()
            }
            else -> {
                val groupInfoFragment = obj as GroupInfoFragment
                groupInfoFragment.requireActivity().onBackPressed()
            }
        }
    }

}
