package com.thoughtworks.ezlink.widget

import android.view.animation.Interpolator
import kotlin.math.cos
import kotlin.math.exp

/**
 * A damped bounce: overshoots 1 and settles; a smaller amplitude damps faster, a higher frequency
 * bounces more often.
 */
class CustomBounceInterpolator(private val amplitude: Double, private val frequency: Double) : Interpolator {
  override fun getInterpolation(time: Float): Float =
      (-1 * exp(-time / amplitude) * cos(frequency * time) + 1).toFloat()
}
