package com.alipay.iap.android.loglite.l7

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Click listener of the "switch to SimplyGo" screen's download button (kind 1): opens the SimplyGo
 * app's store page.
 */
class a(private val activity: Any, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind == 1) {
            try {
                (activity as Activity).startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=sg.com.transitlink"))
                )
            } catch (e: ActivityNotFoundException) {
                // no store app: nothing to open
            }
        }
    }
}
