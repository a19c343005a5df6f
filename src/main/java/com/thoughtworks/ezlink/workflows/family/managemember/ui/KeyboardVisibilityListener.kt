/*
 * Detects the soft keyboard on each global layout pass by comparing the root view's height with
 * the window's visible frame. When the keyboard is open it pads the select-button layout up so the
 * layout stays above it. Padding changes only when the open state flips.
 */
package com.thoughtworks.ezlink.workflows.family.managemember.ui

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver

// Height difference that marks the keyboard as open; also trimmed from the bottom padding
private const val KEYBOARD_OFFSET = 60

class KeyboardVisibilityListener(
    private val anchorView: View,
    private val fragment: AddFamilyMemberFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    private val visibleFrame = Rect()
    private var keyboardOpen = false

    override fun onGlobalLayout() {
        val metrics = anchorView.resources.displayMetrics
        val keyboardOffset = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            KEYBOARD_OFFSET.toFloat(),
            metrics
        ).toInt()

        anchorView.getWindowVisibleDisplayFrame(visibleFrame)
        val screenHeight = anchorView.rootView.height
        // Example: a root height of 2400 px with a visible frame from 0 to 1500 gives 900 px. At
        // density 3 the 60 dp offset is 180 px, so the keyboard counts as open and the bottom
        // padding becomes 720.
        val keypadHeight = screenHeight - (visibleFrame.bottom - visibleFrame.top)
        val nextState = keypadHeight >= keyboardOffset
        if (nextState == keyboardOpen) {
            return
        }
        keyboardOpen = nextState
        if (keyboardOpen) {
            fragment.viewDataBinding.selectBtnLayout.setPadding(0, 0, 0, keypadHeight - keyboardOffset)
        } else {
            fragment.viewDataBinding.selectBtnLayout.setPadding(0, 0, 0, 0)
        }
    }
}
