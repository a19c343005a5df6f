/*
 * Click handler for the about-us preference screen that opens one of three pages from the
 * fragment: FAQs through WebViewActivity.start, contact us as ContactUsActivity, and terms of use
 * as a WebViewActivity intent built with explicit extras.
 */
package com.alipay.iap.android.loglite.preference

import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.profile.aboutuspreference.AboutUsPreferenceFragment
import com.thoughtworks.ezlink.workflows.main.profile.contact.ContactUsActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class PreferenceClickListener(val fragment: AboutUsPreferenceFragment, val type: Int) : Preference.OnPreferenceClickListener {

    // type picks the page: 0 FAQs, 1 contact us, otherwise terms of use
    override fun onPreferenceClick(preference: Preference): Boolean {
        when (type) {
            0 -> {
                // fragment.activity is passed as is, so a fragment that is not attached hands
                // start a null activity.
                WebViewActivity.start(
                        fragment.activity,
                        fragment.getString(R.string.faqs),
                        "https://www.cardservice.example/faqs/"
                )
            }
            1 -> {
                fragment.startActivity(Intent(fragment.context, ContactUsActivity::class.java))
            }
            else -> {
                fragment.startActivity(
                        Intent(fragment.context, WebViewActivity::class.java).apply {
                            putExtra("args_title", fragment.getString(R.string.terms_of_use))
                            putExtra("args_url", "https://www.cardservice.example/terms")
                            // requireContext throws an IllegalStateException when the fragment is
                            // not attached, unlike fragment.context used for the intent.
                            putExtra(
                                    "args_status_bar_color",
                                    ContextCompat.getColor(fragment.requireContext(), R.color.talritix_status_bar_dark_blue)
                            )
                        }
                )
            }
        }
        // Returning true reports the click as handled for every type.
        return true
    }
}
