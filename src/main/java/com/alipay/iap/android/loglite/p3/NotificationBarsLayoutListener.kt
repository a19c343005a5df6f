/*
 * Listens to layout passes of a notification bars view and, after a pass, compares the new bottom
 * edge with the old one to decide whether to squash the bars' recycler view to a zero-sized
 * rectangle.
 */
package com.alipay.iap.android.loglite.p3

import android.view.View
import com.thoughtworks.ezlink.ui.notification.NotificationBarsView

// Collapses the bars' root view when the layout did not grow taller
class NotificationBarsLayoutListener(@JvmField val barsView: NotificationBarsView) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        NotificationBarsView.errorLayoutRes
        // Example: bottom 800 after oldBottom 900, or equal values, collapses the list; bottom 900
        // after oldBottom 800 leaves it as laid out.
        if (bottom <= oldBottom) {
            val root = barsView.binding.notificationBarRecyclerView
            root.layout(0, 0, 0, 0)
        }
    }
}
