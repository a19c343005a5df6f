/*
 * Gives the create-group activity two callbacks. As an Action2, it forwards an error code and
 * message to CreateGroupErrorObserver.showError. As an HTML link listener, it opens
 * WebViewActivity with the clicked url and a title chosen from the url.
 */
package com.thoughtworks.ezlink.workflows.family.creategroup

import android.content.Intent
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.functors.Action2
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class CreateGroupLinkListener(val activity: CreateGroupActivity) : Action2<Any?, Any?>,
    UiUtils.HtmlLinkClickListener {
    override fun apply(t: Any?, u: Any?) {
        // The arguments must be Int? and String?; any other type makes the cast throw.
        CreateGroupErrorObserver.showError(activity,
            t as Int?, u as String?)
    }

    override fun onLinkClick(url: String) {
        val intent = Intent(activity, WebViewActivity::class.java)
        // Only a url containing the terms address gets the terms title; every other url, whatever
        // it points to, is titled as the privacy policy.
        intent.putExtra("args_title",
            if (url.contains("https://www.transitcard.example/terms"))
                activity.getString(R.string.registration_content_form_terms_conditions)
            else activity.getString(R.string.registration_content_form_privacy_policy))
        intent.putExtra("args_url", url)
        activity.startActivity(intent)
    }
}
