/*
 * Touch handler that runs an action when a press lands on the right-hand compound drawable area of
 * a text view. On a down event it takes either the fixed width given or, when that is negative,
 * the current bounds width of the right drawable. It then compares the touch x position with the
 * view width minus that width and the right compound padding.
 */
package com.alipay.iap.android.loglite.callbacks2;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.thoughtworks.ezlink.base.functors.Action1;

public final class DrawableTouchListener implements View.OnTouchListener {
    // negative means the width of the right compound drawable is used
    public final int drawableWidth;
    public final TextView textView;
    public final Action1 action;

    public DrawableTouchListener(int drawableWidth, TextView textView, Action1 action1) {
        this.drawableWidth = drawableWidth;
        this.textView = textView;
        this.action = action1;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            int width = this.drawableWidth;
            if (width < 0) {
                // Index 2 of getCompoundDrawables is the right drawable.
                Drawable drawable = this.textView.getCompoundDrawables()[2];
                if (drawable != null) {
                    width = drawable.getBounds().width();
                }
            }
            // A press on the right-hand drawable area triggers the action
            if (motionEvent.getX() >= this.textView.getWidth() - width - this.textView.getCompoundPaddingRight()) {
                this.action.apply(this.textView);
                return true;
            }
        }
        // Returning false leaves the touch to the view's own handling, as for every non-down
        // event.
        return false;
    }
}
