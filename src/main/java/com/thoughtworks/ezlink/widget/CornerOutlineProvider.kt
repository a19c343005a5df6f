package com.thoughtworks.ezlink.widget

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/**
 * Rounds the corners of the view's outline (8dp unless given).
 */
class CornerOutlineProvider(private val radiusDp: Float = 8f) : ViewOutlineProvider() {
  override fun getOutline(view: View, outline: Outline) {
    outline.setRoundRect(0, 0, view.width, view.height, radiusDp * view.resources.displayMetrics.density)
  }
}
