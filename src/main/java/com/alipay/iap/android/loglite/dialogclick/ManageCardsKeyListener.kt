/*
 * Key listener that turns a back-key press into the fragment's own back handling and consumes it;
 * other keys and back-key releases are returned unhandled.
 */
package com.alipay.iap.android.loglite.dialogclick

import android.view.KeyEvent
import android.view.View
import com.thoughtworks.ezlink.workflows.family.managecards.ManageCardsFragment

class ManageCardsKeyListener(private val fragment: ManageCardsFragment) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Checking for ACTION_DOWN means one back press triggers handling once, not a second time
        // on key release.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            fragment.handleBackPress()
            return true
        } else {
            false
        }
    }
}
