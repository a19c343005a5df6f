/*
 * Serves two callback roles for the declaration page: as an Action2 it passes a value and text to
 * one of two DeclarationDialogs flows, and as an HTML link listener it opens the PSA FAQ page in
 * WebViewActivity.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.declaration

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

// type 0 and 1 pick the dialog flow, 2 is used as the PSA link listener
class DeclarationLinkListener(private val activity: DeclarationActivity, private val type: Int) :
    Action2<Int, String>,
    UiUtils.HtmlLinkClickListener {

    /**
     * Only type 0 goes to showDialogThenReturn; types 1, 2 and any other value go to
     * showDialogThenMain.
     */
    override fun apply(value: Int?, text: String?) {
        when (type) {
            0 -> DeclarationDialogs.showDialogThenReturn(
                activity,
                value,
                text
            )
            else -> DeclarationDialogs.showDialogThenMain(
                activity,
                value,
                text
            )
        }

    }

    /**
     * textUrl is not read, so every link tap opens the same fixed page titled with psa_faqs.
     */
    override fun onLinkClick(textUrl: String) {
        WebViewActivity.start(
            activity,
            activity.getString(R.string.psa_faqs),
            "https://www.transitcard.example//faqs/wallet/payment-services-act/"
        )
    }
}
