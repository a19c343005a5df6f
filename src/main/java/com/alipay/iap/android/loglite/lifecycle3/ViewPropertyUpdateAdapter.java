/*
 * Adapts a ValueAnimator update callback to a ViewPropertyAnimatorUpdateListener, passing the view
 * fixed at construction on every frame.
 */
package com.alipay.iap.android.loglite.lifecycle3;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorUpdateListener;

public final class ViewPropertyUpdateAdapter implements ValueAnimator.AnimatorUpdateListener {
    public final ViewPropertyAnimatorUpdateListener listener;
    public final View view;

    public ViewPropertyUpdateAdapter(ViewPropertyAnimatorUpdateListener viewPropertyAnimatorUpdateListener, View view) {
        this.listener = viewPropertyAnimatorUpdateListener;
        this.view = view;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator argument and its current value are ignored; the listener receives only the
        // view and must read any state it needs from it.
        this.listener.onAnimationUpdate(this.view);
    }
}
