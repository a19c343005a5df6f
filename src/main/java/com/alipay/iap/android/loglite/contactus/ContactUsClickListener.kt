/*
 * Routes clicks on the contact-us screen by action code. The codes close it, email support, call
 * support, or, for any other code, open the enquiry page in an in-app web view titled with the
 * drop-enquiry string.
 */
package com.alipay.iap.android.loglite.contactus

import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.profile.contact.ContactUsActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class ContactUsClickListener(
    private val activity: ContactUsActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> activity.finish()
            1 -> activity.emailSupport()
            2 -> activity.dialSupportPhone()
            else -> WebViewActivity.start(
                this.activity,
                this.activity.getString(R.string.contact_us_drop_enquiry),
                "https://www.cardservice.example/support/",
            )
        }
    }
}
