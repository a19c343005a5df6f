/*
 * On click, opens the system share chooser with a plain-text message from the family share string
 * resource. The clicked view is not used.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.ui

import android.content.Intent
import android.view.View
import com.thoughtworks.ezlink.R

class ShareBalloonHandler(private val fragment: AddFamilyMemberFragment) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.family_add_member_share_content))
        fragment.startActivity(Intent.createChooser(intent, null))
    }
}
