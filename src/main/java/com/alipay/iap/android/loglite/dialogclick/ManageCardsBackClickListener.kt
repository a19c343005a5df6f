/*
 * Dialog button handler for the manage-cards screen: whichever button is pressed, it navigates
 * back through the host activity and then closes the fragment's leave dialog if it is still
 * showing.
 */
package com.alipay.iap.android.loglite.dialogclick

import android.content.DialogInterface
import com.thoughtworks.ezlink.workflows.family.managecards.ManageCardsFragment

class ManageCardsBackClickListener(private val fragment: ManageCardsFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.requireActivity().onBackPressed()
        if (fragment.leaveDialog?.isShowing == true) {
            fragment.leaveDialog?.dismiss()
        }
    }
}
