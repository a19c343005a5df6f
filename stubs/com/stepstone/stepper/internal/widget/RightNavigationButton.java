/*
 * Stand-in for the stepstone material stepper (com.stepstone.stepper:material-stepper, not served by any
 * registry): the Next/Complete button of the bottom navigation.
 */
package com.stepstone.stepper.internal.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RightNavigationButton extends AppCompatButton {
    public RightNavigationButton(Context context) {
        super(context);
    }

    public RightNavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
