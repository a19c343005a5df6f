package com.thoughtworks.ezlink.base

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the activity's content view and calls [listener] each time the soft keyboard comes up
 * (the visible height shrinks by more than a quarter). Registers itself; the owner removes it
 * from [contentView]'s tree observer.
 */
class OnGlobalLayoutListener(activity: Activity, private val listener: OnKeyboardListener) :
    ViewTreeObserver.OnGlobalLayoutListener {

    val contentView: View = activity.findViewById(android.R.id.content)
    private var keyboardShown = false

    init {
        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        contentView.getWindowVisibleDisplayFrame(visible)
        val height = contentView.rootView.height
        val shown = height - visible.bottom > height / 4
        if (shown && !keyboardShown) listener.apply()
        keyboardShown = shown
    }

    fun interface OnKeyboardListener {
        fun apply()
    }
}
