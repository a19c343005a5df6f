/*
 * Click handler for the switch screen: code 0 closes the activity, and any other code opens the
 * transit app if AppUtils finds it installed or the app store otherwise.
 */
package com.alipay.iap.android.loglite.simplygo

import android.view.View
import com.thoughtworks.ezlink.utils.AppUtils
import com.thoughtworks.ezlink.utils.openTransitLinkApp
import com.thoughtworks.ezlink.workflows.main.simplygo.SwitchToSPLActivity

class SwitchToSplClickListener(val activity: SwitchToSPLActivity, val code: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (code) {
            0 -> {
                activity.finish()
            }

            else -> {
                if (AppUtils.isTargetAppInstalled(activity)) {
                    openTransitLinkApp(activity)
                } else {
                    AppUtils.openAppStore(activity)
                }
            }
        }
    }
}
