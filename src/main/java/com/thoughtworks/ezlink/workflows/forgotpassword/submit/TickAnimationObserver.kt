/*
 * Watches the success dialog's lifecycle. When the dialog starts, it finds the tick image, stores
 * it on the fragment so that onPause can stop it, and starts its drawable when that drawable is
 * animatable.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword.submit

import android.graphics.drawable.Animatable
import android.widget.ImageView

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.thoughtworks.ezlink.R
import com.thoughtworks.ezlink.base.views.fullscreen_dialog.FullscreenDialogFragment

class TickAnimationObserver(
    private val fragment: ForgetPasswordSubmitFragment,
    private val dialog: FullscreenDialogFragment
) : LifecycleObserver {

    /**
     * Runs on ON_START, and dialog must be non-null by then or the !! throws.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onCreate() {
        val tickImageView =
            dialog.dialog!!.findViewById<ImageView>(R.id.iv_tick)
        fragment.tickImage = tickImageView
        val animatable = fragment.tickImage?.drawable
        if (animatable is Animatable) {
            animatable.start()
        }
    }
}
