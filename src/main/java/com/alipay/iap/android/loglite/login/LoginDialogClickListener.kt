/*
 * Reacts to a login dialog button chosen by type. 0 opens an in-app web view at a fixed address,
 * titled with a string resource. Any other type hands the activity to AppUtils.performAppAction.
 * The dialog and the pressed-button index passed to onClick are never read.
 */
package com.alipay.iap.android.loglite.login

import android.content.DialogInterface
import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.utils.AppUtils
import com.thoughtworks.ezlink.workflows.login.LoginActivityV2
import com.thoughtworks.ezlink.workflows.webview.WebViewActivity

public class LoginDialogClickListener(val activity: LoginActivityV2, val type: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                WebViewActivity.start(
                    activity,
                    activity.getString(R.string.about_simply_go),
                    "http://www.cardservice.example/mobileapp"
                )
            }
            else -> { AppUtils.performAppAction(activity) }
        }
    }
}
