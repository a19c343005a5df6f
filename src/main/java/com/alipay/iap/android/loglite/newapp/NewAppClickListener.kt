/*
 * Click listener for NewAppActivity: mode 0 opens the new app through openNewApp, and every other
 * mode opens a web view at a fixed page, titled with the about_simply_go string.
 */
package com.alipay.iap.android.loglite.newapp

import android.view.View
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.openNewApp
import com.thoughtworks.ezlink.workflows.main.newapp.NewAppActivity
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

class NewAppClickListener (private val activity: NewAppActivity, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {

        when (this.mode) {

            0 -> {
                openNewApp(activity)
            }
            else -> {
                WebViewActivity.start(
                    activity, activity.getString(R.string.about_simply_go),
                    "http://www.transitcard.example/app"
                )
            }
        }
    }
}
