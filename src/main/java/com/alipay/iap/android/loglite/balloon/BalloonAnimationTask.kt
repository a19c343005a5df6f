/*
 * Starts a balloon's highlight animation in two runs: a status-0 task posts a status-1 copy of
 * itself to the main looper, and the status-1 run loads an animation and starts it on balloon.c.b.
 * The resource comes from balloon.b.S, or, when that is Int.MIN_VALUE, from the highlight type in
 * balloon.b.R combined with the arrow orientation in balloon.b.q.
 */
package com.alipay.iap.android.loglite.balloon

import android.os.Handler
import android.os.Looper
import android.view.animation.AnimationUtils
import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonHighlightAnimation
import com.skydoves.balloon.R

class BalloonAnimationTask(
    val balloon: Balloon,
    val status: Int
) : Runnable {

    override fun run() {
        // status 0 posts a new task on the main looper; any other status starts the highlight animation
        when(status) {
            0 -> {
                // Zero delay still defers the start to a later main-looper message, so the
                // animation begins on the main thread whichever thread ran the status-0 task.
                val handler = Handler(Looper.getMainLooper())
                val animationTask = BalloonAnimationTask(balloon, 1)
                handler.postDelayed(animationTask, 0L)
            }
            else -> {
                var res = balloon.b.run { S }
                if (res == Int.MIN_VALUE) {
                    res = when(balloon.b.R) {
                        BalloonHighlightAnimation.HEARTBEAT -> {
                            // When balloon.b.k is false the heartbeat ignores the arrow
                            // orientation and uses the centered resource.
                            if (balloon.b.k) {
                                when(balloon.b.run { q }) {
                                    ArrowOrientation.TOP -> R.anim.balloon_heartbeat_top
                                    ArrowOrientation.BOTTOM -> R.anim.balloon_heartbeat_bottom
                                    ArrowOrientation.RIGHT -> R.anim.balloon_heartbeat_right
                                    ArrowOrientation.LEFT -> R.anim.balloon_heartbeat_left
                                }
                            } else {
                                R.anim.balloon_heartbeat_center
                            }
                        }
                        BalloonHighlightAnimation.SHAKE -> {
                            when(balloon.b.run { q }) {
                                ArrowOrientation.TOP -> R.anim.balloon_shake_top
                                ArrowOrientation.BOTTOM -> R.anim.balloon_shake_bottom
                                ArrowOrientation.RIGHT -> R.anim.balloon_shake_right
                                ArrowOrientation.LEFT -> R.anim.balloon_shake_left
                            }
                        }
                        // BREATH uses the fade regardless of orientation, and any other highlight
                        // type returns without starting an animation.
                        BalloonHighlightAnimation.BREATH -> R.anim.balloon_fade

                        else -> return
                    }
                }
                val anim = AnimationUtils.loadAnimation(balloon.a_3, res)
                if (anim != null) {
                    balloon.c.b.startAnimation(anim)
                }
            }
        }
    }
}
