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
}
