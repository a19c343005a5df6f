package com.thoughtworks.ezlink.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A rounded frame around one input field; in error state it is drawn activated (its error border). */
public class RoundCornerTextInputLayout extends FrameLayout {
    private boolean errorState;

    public RoundCornerTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setErrorState(boolean error) {
        errorState = error;
        setActivated(error);
    }

    public boolean isErrorState() {
        return errorState;
    }

    public void showError(boolean show) {
        setErrorState(show);
    }

    /** Whether the input's text is shown (the eye toggle of a password field). */
    public boolean toggled;
    /** Whether clearIcon follows the text: shown while the input holds text. */
    public boolean showClearIcon;
    public android.view.View clearIcon;

    /** The input inside this frame, or null before one is added. */
    public android.widget.EditText getEditText() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof android.widget.EditText) return (android.widget.EditText) getChildAt(i);
        }
        return null;
    }

    public void applyToggle(boolean show) {
        toggled = show;
        android.widget.EditText editText = getEditText();
        if (editText != null) editText.setTransformationMethod(show ? null : android.text.method.PasswordTransformationMethod.getInstance());
    }
}
