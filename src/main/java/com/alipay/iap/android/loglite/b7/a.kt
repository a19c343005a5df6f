package com.alipay.iap.android.loglite.b7

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * Click listener of the SimplyGo prompt's download button (kind 2): opens the SimplyGo app's
 * store page. binding is the prompt's binding, activity the prompt itself.
 */
class a(private val kind: Int, private val binding: Any, private val activity: Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind == 2) {
            val host = activity as Activity
            try {
                host.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=sg.com.transitlink")))
            } catch (e: ActivityNotFoundException) {
                // no store app: nothing to open
            }
        }
        // kind 4: a row of the bank account list (binding is the list fragment, activity the row's account)
        if (kind == 4) {
            (binding as com.thoughtworks.ezlink.workflows.main.sof.dda.DdaAccountListFragment).viewModel
                .selectAccount(activity as com.thoughtworks.ezlink.workflows.main.sof.dda.model.DdaAccount)
        }
    }
}
