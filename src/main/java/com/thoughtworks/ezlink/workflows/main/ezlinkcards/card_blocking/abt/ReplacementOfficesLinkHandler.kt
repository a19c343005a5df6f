/*
 * Link listener for HTML text. On any click it ignores the link value, which may be null, and
 * opens WebViewActivity from the held activity with the replacement-offices title and a fixed
 * address.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt

import android.app.Activity
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class ReplacementOfficesLinkHandler(
    private val activity: Activity,
) : UiUtils.HtmlLinkClickListener {
    // Any link in the text opens the list of service centres
    override fun onLinkClick(link: String?) {
        WebViewActivity.start(
            activity,
            activity.getString(R.string.card_replacement_offices),
            "https://www.transitlink.com.sg/simplygo-ticketing-service-centres/"
        )
    }
}
