/*
 * Serves two click actions in the card-blocking flow: closing the blocking result screen, or
 * opening the card-blocking terms and conditions in an in-app web view. The activity is held as a
 * BaseActivity and cast to the concrete screen that each action expects, so the action code and
 * the activity passed in must match.
 */
package com.alipay.iap.android.loglite.cardblocking

import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.BaseActivity
import com.thoughtworks.ezlink.ui.dialog.CustomDialog
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.AbtBlockResultActivity
import com.thoughtworks.ezlink.workflows.main.ezlinkcards.card_blocking.abt.CardBlockingProgressActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class CardBlockingTermsClickListener(
    private val activity: BaseActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            CLOSE_RESULT_ACTIVITY -> {
                // Pairing code 0 with any activity other than AbtBlockResultActivity throws
                // ClassCastException here.
                val resultActivity = activity as AbtBlockResultActivity
                resultActivity.finish()
            }
            else -> {
                // Any non-zero code assumes CardBlockingProgressActivity. The with block makes
                // getString, the web view start and the dialog builder all use that activity as
                // their context.
                val progressActivity = activity as CardBlockingProgressActivity
                with(progressActivity) {
                    // The localized terms title becomes the web view's title, or the dialog title
                    // in the other branch.
                    val title = getString(R.string.card_blocking_terms_condition_title)
                    val url = "https://www.cardservice.example/terms/#card-blocking-service"
                    if (url.startsWith("http")) {
                        WebViewActivity.start(
                            this,
                            title,
                            url,
                        )
                    } else {
                        CustomDialog.Builder(this, 0).apply {
                            this.title = title
                            this.message = url
                            setPositiveButton(R.string.ok, null)
                        }.build().show()
                    }
                }
            }
        }
    }

    companion object {

        const val CLOSE_RESULT_ACTIVITY = 0
    }
}
