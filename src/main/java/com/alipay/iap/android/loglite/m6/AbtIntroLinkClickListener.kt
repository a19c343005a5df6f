/*
 * Opens an in-app web page from the ABT introduction screen, each page with its own title string.
 * Mode 0 shows the introduction page and any other mode shows the FAQ for upgraded cards.
 */
package com.alipay.iap.android.loglite.m6

import android.content.Intent
import android.view.View

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.abt.AbtIntroductionActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class AbtIntroLinkClickListener(
    @JvmField val activity: AbtIntroductionActivity,
    // 0: introduction page, other: FAQ page
    @JvmField val mode: Int
) : android.view.View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val text = activity.getString(R.string.abt_cc_intro_title)
                // Both branches fill the same two extras, args_title and args_url, and differ only
                // in the string resource and the address.
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("args_title", text)
                intent.putExtra("args_url", "https://www.cardservice.example/concessionpilot/")
                // startActivity is called on the introduction activity itself, so the web page
                // opens from that screen.
                activity.startActivity(intent)
            }

            else -> {
                val text = activity.getString(R.string.view_faq_on_upgraded_ez_link_card)
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("args_title", text)
                intent.putExtra("args_url", "https://www.cardservice.example/faqs/upgraded-card/")
                activity.startActivity(intent)
            }
        }
    }
}
