/*
 * The end compound drawable doubles as a clear button. onTextChanged shows it whenever the field
 * holds text, and onTouchEvent treats a finger lifted over it as a request to clear the field.
 */
package com.thoughtworks.ezlink.base.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.textfield.TextInputEditText

/** A text field showing a delete icon at its end while it holds text; tapping the icon clears it. */
class EditTextWithDeleteIcon @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextInputEditText(context, attrs) {

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, after: Int) {
        super.onTextChanged(text, start, before, after)
        // A resource id of 0 means no drawable, so an empty field shows no icon.
        val icon = if (text.isNullOrEmpty()) 0 else android.R.drawable.ic_menu_close_clear_cancel
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, icon, 0)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Index 2 of the relative drawables is the end slot, where onTextChanged puts the icon.
        val icon = compoundDrawablesRelative[2]
        // The hit area is the icon's width plus the end padding, measured back from the right
        // edge. For example, width 400, paddingEnd 16 and an icon 48 wide make any x of 336 or
        // more a hit.
        if (icon != null && event.action == MotionEvent.ACTION_UP && event.x >= width - paddingEnd - icon.bounds.width()) {
            text?.clear()
            return true
        }
        return super.onTouchEvent(event)
    }

    /**
     * The next text change resets the icon by the text rule, so this setting lasts only until the
     * next edit.
     */
    fun setClearIconVisible(visible: Boolean) =
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (visible) android.R.drawable.ic_menu_close_clear_cancel else 0, 0)
}
