/*
 * When run, sets the given bars view to GONE, which hides it and also frees the space it took in
 * layout, unlike INVISIBLE.
 */
package com.alipay.iap.android.loglite.p3

import android.view.View
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView

class HideNotificationBarsRunnable(@JvmField val barsView: NotificationBarsView, @JvmField val kind: Int) : Runnable {

    override fun run() {
        val view: View = if (kind == 0) {
            barsView
        } else {
            barsView
        }
        view.visibility = View.GONE
    }
}
