package com.thoughtworks.ezlink.workflows.register_v2.info

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.UiUtils
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

/** Opens the terms or privacy-policy link of the consent text in the web view. */
internal class RegistrationInfoTNCUrlClickListener(private val fragment: RegistrationInfoFragment) :
    UiUtils.HtmlLinkClickListener {
    override fun onLinkClick(url: String) {
        val title = if (url.contains("terms")) R.string.registration_content_form_terms_conditions
        else R.string.registration_content_form_privacy_policy
        WebViewActivity.start(fragment.requireActivity(), fragment.getString(title), url)
    }
}
