/*
 * Closes whatever the calling screen passed in. For actionType 0, 1 and 2, extra must be a
 * BottomSheetDialog, which is dismissed. Any other type treats extra as a MemberDetailFragment and
 * sends a back press to its activity.
 */
package com.alipay.iap.android.loglite.h4

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.thoughtworks.ezlink.workflows.family.managemember.memberdetail.MemberDetailFragment

class a(val extra: Any, val actionType: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                val bottomSheetDialog = extra as BottomSheetDialog
                bottomSheetDialog.dismiss()
            }

            1 -> {
                val bottomSheetDialog = extra as BottomSheetDialog
                bottomSheetDialog.dismiss()
            }

            2 -> {
                val bottomSheetDialog = extra as BottomSheetDialog
                bottomSheetDialog.dismiss()
            }

            else -> {
                val fragment = extra as MemberDetailFragment
                // If the fragment is detached, activity is null and the click does nothing.
                fragment.activity?.onBackPressed()
            }
        }
    }
}
