package com.thoughtworks.ezlink.base.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view whose compound drawables may be vector drawables (AppCompat loads them). */
public class TextViewVectorCompat extends AppCompatTextView {
    public TextViewVectorCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
