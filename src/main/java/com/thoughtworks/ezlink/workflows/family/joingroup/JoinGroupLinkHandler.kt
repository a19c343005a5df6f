/*
 * Serves JoinFamilyGroupActivity in two roles. As an Action2 it forwards an (Int, String) pair to
 * one of two showError helpers, chosen by the action fixed at construction. As an
 * HtmlLinkClickListener it opens a tapped link in WebViewActivity.
 */
package com.thoughtworks.ezlink.workflows.family.joingroup

import android.content.Intent
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class JoinGroupLinkHandler(
    private val activity: JoinFamilyGroupActivity,
    private val action: Int
) : Action2<Int, String>, UiUtils.HtmlLinkClickListener {

    override fun apply(t1: Int, t2: String) {
        // 0 belongs to the card list, any other value to the click handler
        when (action) {
            0 -> JoinFamilyGroupActivity.InitListCardCallbacks.showError(activity, t1, t2)
            else ->
                JoinFamilyGroupActivity.OnClickCallbacks.showError(activity, t1, t2)
        }
    }

    override fun onLinkClick(url: String) {
        // The title is picked by substring match. A URL containing the terms address gets the
        // terms title, and any other URL falls through to the privacy policy title. The title is
        // resolved to text here, before it goes into the extras.
        val intent = Intent(activity, WebViewActivity::class.java)
        val title = if (url.contains(
                "https://www.cardservice.example/terms"
            )
        ) R.string.registration_content_form_terms_conditions
        else R.string.registration_content_form_privacy_policy
        intent.putExtra("args_title", activity.getString(title))
        intent.putExtra("args_url", url)
        activity.startActivity(intent)
    }
}
