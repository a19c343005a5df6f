package com.thoughtworks.ezlink.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The small spinner shown while a request for one item is running. */
public class CustomLoadingView extends ProgressBar {
    public CustomLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
