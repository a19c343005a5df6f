/*
 * Handles taps on links inside HTML text on the contact-us screen. The tapped link is ignored, and
 * the action code alone picks email (0) or phone (any other value).
 */
package com.alipay.iap.android.loglite.contactus

import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.main.profile.contact.ContactUsActivity

class ContactUsHtmlLinkListener(
    private val activity: ContactUsActivity,
    private val action: Int,
) : UiUtils.HtmlLinkClickListener {

    override fun onLinkClick(link: String?) {
        when (action) {
            0 -> activity.emailSupport()
            else -> activity.dialSupportPhone()
        }
    }
}
