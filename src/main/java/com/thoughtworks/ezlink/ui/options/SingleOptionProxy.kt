/*
 * Holds the selection state for a LinearLayout of Checkable children, which are tagged with their
 * indexes. It checks the child at selectedIndex, unchecks the others, and tells the listener. The
 * container must be set before either method is called.
 */
package com.thoughtworks.ezlink.ui.options

import android.widget.Checkable
import android.widget.LinearLayout
import com.thoughtworks.ezlink.ui.R

class SingleOptionProxy<T : LinearLayout> {

    lateinit var container: T
    var selectedIndex: Int = 0
    var checkedChangeListener: ((T, Int) -> Unit?)? = null

    fun syncCheckedState() {
        val childCount = container.childCount
        for (i in 0 until childCount) {
            val child = container.getChildAt(i)
            if (child is Checkable) {
                val childIndex = child.getTag(R.id.single_option_proxy_index) as Int
                // Children are matched by their stored tag, not by their current position.
                child.isChecked = childIndex == selectedIndex
            }
        }
    }

    fun selectPosition() {
        // Resets an index that is too large. With no children, the index becomes 0 and getChildAt
        // returns null, so no listener fires.
        if (selectedIndex >= container.childCount) {
            selectedIndex = 0
        }
        val child = container.getChildAt(selectedIndex)
        syncCheckedState()
        if (child is Checkable) {
            checkedChangeListener?.let { it(container, selectedIndex) }
        }
    }
}
