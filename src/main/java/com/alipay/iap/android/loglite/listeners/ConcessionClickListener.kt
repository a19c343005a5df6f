/*
 * Handles clicks on the concession auto top-up pending screen: type 0 acts as a back button, and
 * any other type opens the top-up FAQ in the in-app web view.
 */
package com.alipay.iap.android.loglite.listeners

import android.content.Intent
import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.setup.concession.ConcessionAtuPendingActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class ConcessionClickListener(
    @JvmField val activity: ConcessionAtuPendingActivity,
    // Selects which click handler runs
    @JvmField val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                activity.onBackPressed()
                return
            }
            else -> {
                // Opens the FAQ page in the in-app web view
                val intent = Intent(activity, WebViewActivity::class.java)
                // The title comes from a string resource, so it follows the app's locale, while
                // the URL is fixed.
                intent.putExtra("args_title", activity.getString(R.string.abt_atu_top_up_faq))
                intent.putExtra("args_url", "https://www.cardservice.example/faqs/")
                activity.startActivity(intent)
                return
            }
        }
    }
}
