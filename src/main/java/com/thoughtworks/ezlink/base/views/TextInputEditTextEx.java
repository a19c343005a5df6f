/*
 * Adds no behaviour to TextInputEditText: each of the three constructors passes its arguments
 * straight to the matching parent constructor, so the view can be built in code, inflated from a
 * layout, or inflated with a default style attribute.
 */
package com.thoughtworks.ezlink.base.views;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The edit text placed inside ClearableTextInputLayout (and used directly by several forms).
 */
public class TextInputEditTextEx extends TextInputEditText {
    public TextInputEditTextEx(Context context) {
        super(context);
    }

    public TextInputEditTextEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextInputEditTextEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
