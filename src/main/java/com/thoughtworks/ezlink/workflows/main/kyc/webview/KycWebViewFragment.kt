/*
 * Decides per URL whether the WebView loads it: any URL outside the return URL loads as usual
 * (false), while the return URL is consumed (true) and passed to the hosting KycActivity.
 */
package com.thoughtworks.ezlink.workflows.main.kyc.webview

import android.net.Uri
import com.thoughtworks.ezlink.workflows.main.kyc.KycActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewFragment

/** MyInfo's consent page; its return to [KycActivity.RETURN_URL] carries the code and state. */
class KycWebViewFragment : WebViewFragment() {
    override fun handleUrlOverride(urlString: String): Boolean {
        if (!urlString.startsWith(KycActivity.RETURN_URL)) return false
        val uri = Uri.parse(urlString)
        val code = uri.getQueryParameter("code")
        val activity = activity as? KycActivity ?: return true
        // A missing or empty code sends the user back; a missing state becomes an empty string.
        if (code.isNullOrEmpty()) {
            activity.navigateBack()
        } else {
            activity.onMyInfoReturned(code, uri.getQueryParameter("state").orEmpty())
        }
        return true
    }
}
