/*
 * Observes a lifecycle and does one of two jobs, chosen by funcNo, with obj1 and obj2 cast to the
 * types that job needs. With 0 it removes a MenuProvider from a MenuHostHelper once the owner is
 * destroyed. Any other value pauses or resumes a LifecycleController's dispatch queue as the state
 * crosses its minState, and on destroy cancels the Job and finishes the controller. If an object
 * has the wrong type, the cast throws ClassCastException on the first event.
 */
package com.alipay.iap.android.loglite.lifecycle3

import androidx.core.view.MenuHostHelper
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleController
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.Job

class LifecycleCallback(
    val funcNo: Int,
    val obj1: Any,
    val obj2: Any
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (funcNo) {
            0 -> {
                val menuHostHelper = obj1 as MenuHostHelper
                val menuProvider = obj2 as MenuProvider
                if (event == Lifecycle.Event.ON_DESTROY) {
                    menuHostHelper.removeMenuProvider(menuProvider)
                }
            }
            else -> {
                val controller = obj1 as LifecycleController
                val parentJob = obj2 as Job
                if ((source.lifecycle as LifecycleRegistry).currentState != Lifecycle.State.DESTROYED) {
                    val dispatchQueue = controller.dispatchQueue
                    // Pause dispatching below the minimum state, resume it otherwise
                    if ((source.lifecycle as LifecycleRegistry).currentState.compareTo(controller.minState) < 0) {
                        dispatchQueue.paused = true
                    } else if (dispatchQueue.paused) {
                        // check throws IllegalStateException if the queue has already finished
                        // while it was paused.
                        check(!dispatchQueue.finished) { "Cannot resume a finished dispatcher" }
                        dispatchQueue.paused = false
                        dispatchQueue.drainQueue()
                    }
                } else {
                    parentJob.cancel(null)
                    controller.finish()
                }
            }
        }
    }
}
