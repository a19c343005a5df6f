package com.alipay.iap.android.loglite.p3

import android.view.View
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView

class b(@JvmField val b: NotificationBarsView, @JvmField val a: Int) : Runnable {

    override fun run() {
        val view: View = if (a == 0) {
            b
        } else {
            b
        }
        // GONE takes the view out of layout, so it no longer takes up space.
        view.visibility = View.GONE
    }
}
