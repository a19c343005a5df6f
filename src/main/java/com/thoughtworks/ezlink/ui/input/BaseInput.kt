/*
 * Provides an edit text with one end icon that clears the text or, once password mode is on,
 * switches between masked and plain text. The icon is loaded into mEndDrawable and placed in the
 * end compound slot by setEndIconVisible. Text changes show the icon only while there is text. A
 * touch released inside the icon's area performs its action.
 */
package com.thoughtworks.ezlink.ui.input

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat
import com.thoughtworks.ezlink.ui.R

abstract class BaseInput(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatEditText(context, attrs),
    IInputState {
    private var passwordVisible = false

    private var passwordMode = false

    /**
     * Holds the icon most recently loaded. Each loadEndDrawable call replaces it, so the compound
     * slot shows the new icon only after setEndIconVisible runs again.
     */
    private lateinit var mEndDrawable: Drawable

    init {
        loadEndDrawable(R.drawable.input_field_icon_delete)

        typeface =
            ResourcesCompat.getFont(
                context,
                R.font.montserrat_medium,
            )
    }

    /**
     * Scales the bounds to three quarters of the natural size, so a 48 by 48 icon is drawn at 36
     * by 36. The non-null assertion throws if the resource cannot be loaded.
     */
    private fun loadEndDrawable(id: Int) {
        mEndDrawable =
            AppCompatResources.getDrawable(context, id)!!

        val iconSize =
            (mEndDrawable.intrinsicWidth * 0.75).toInt()
        mEndDrawable.setBounds(
            0,
            0,
            iconSize,
            (mEndDrawable.intrinsicHeight * 0.75).toInt(),
        )
    }

    open fun setEndIconVisible(visible: Boolean) {
        val end =
            if (visible) mEndDrawable
            else null

        // Reads the current relative drawables (start, top, end, bottom) so that only the end slot
        // changes and the other three are kept.
        setCompoundDrawablesRelative(
            compoundDrawablesRelative[0],
            compoundDrawablesRelative[1],
            end,
            compoundDrawablesRelative[3],
        )
    }

    fun enablePasswordMode() {
        // Starts masked: the password variation hides the characters, and the closed icon matches
        // that.
        passwordMode = true
        passwordVisible = false
        inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_PASSWORD

        loadEndDrawable(
            R.drawable.input_password_closed,
        )
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int,
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // Shows the icon only while there is text, so an empty field has no clear or eye icon.
        setEndIconVisible(!text.isNullOrEmpty())
    }

    /**
     * A release whose x lies between the end of the text area and the right padding counts as a
     * tap on the end icon. For example, width 300, totalPaddingRight 60 and paddingRight 16 give a
     * hit range of 240 to 284, both ends excluded.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 点击末尾图标区域
        if (MotionEvent.ACTION_UP == event.action &&
            event.x > width - totalPaddingRight &&
            event.x < width - paddingRight
        ) {
            if (passwordMode) {
                // Visible text goes back to masked with the closed icon, and hidden text becomes
                // plain with the open icon. setEndIconVisible(true) must follow each load so that
                // the compound slot picks up the new drawable.
                if (passwordVisible) {
                    passwordVisible = false
                    loadEndDrawable(
                        R.drawable.input_password_closed,
                    )
                    transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    setEndIconVisible(true)
                } else {
                    passwordVisible = true
                    loadEndDrawable(
                        R.drawable.input_password_open,
                    )
                    transformationMethod = null
                    setEndIconVisible(true)
                }
            } else {
                // Outside password mode the icon clears the field, which then hides the icon
                // through onTextChanged.
                setText("")
            }
        }
        // The event still reaches the superclass, so focus and cursor handling keep working after
        // an icon tap.
        return super.onTouchEvent(event)
    }
}
