/*
 * When the popup is dismissed, stops and clears any animation on balloon.c.b, the view the
 * highlight task animates, and then calls balloon.d().
 */
package com.alipay.iap.android.loglite.balloon

import android.widget.PopupWindow
import com.skydoves.balloon.Balloon

class BalloonDismissListener(val balloon: Balloon): PopupWindow.OnDismissListener {
    override fun onDismiss() {
        balloon.c.b.run {
            animation?.cancel()
            animation?.reset()
                    clearAnimation()
        }
        balloon.d()
    }
}
