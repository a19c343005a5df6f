/*
 * Turns a Back press in a dialog into the fragment's leave confirmation prompt.
 */
package com.alipay.iap.android.loglite.familymember

import android.content.DialogInterface
import android.view.KeyEvent
import com.thoughtworks.ezlink.workflows.family.managemember.ui.AddFamilyMemberFragment

class FamilyMemberKeyListener(val fragment: AddFamilyMemberFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down is handled, so one press opens one prompt; returning true stops the
        // dialog's own Back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            fragment.showLeaveConfirmDialog()
            return true
        }
        return false
    }
}
