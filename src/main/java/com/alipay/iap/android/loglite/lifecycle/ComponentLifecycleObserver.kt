/*
 * Lifecycle observer whose behaviour is chosen by mode. Mode 0 cancels pending input events on the
 * activity's decor view when it receives ON_STOP, and every other mode forwards each event to
 * ComponentActivity.u.
 */
package com.alipay.iap.android.loglite.lifecycle

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ComponentLifecycleObserver (
    private val activity: ComponentActivity,
    private val mode: Int
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {

        when (this.mode) {
            0 -> {
                if (event == Lifecycle.Event.ON_STOP) {
                    with (activity.window) {
                        // Does nothing if the window or its decor view does not exist yet.
                        this?.peekDecorView()?.cancelPendingInputEvents()
                    }
                }
            }
            else -> ComponentActivity.u(activity, source, event)
        }
    }
}
