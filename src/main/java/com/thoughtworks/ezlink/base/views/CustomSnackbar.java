/*
 * Bottom bar for a short notice, built from a chosen layout that may hold a close button and a
 * notice text. The Builder inflates the layout, sets the display time by layout, hooks up the
 * close button and message, and makes the bar background transparent with padding. It also adds a
 * vertical scale animation unless another callback is set. showMessage builds and shows a bar in
 * one call.
 */
package com.thoughtworks.ezlink.base.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.thoughtworks.ezlink.R;


public class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {
    public static final int defaultLayoutRes;

    /**
     * Scales the content vertically from 0 to full height on show, over 180ms after a 70ms delay,
     * and back to 0 on hide with no delay; the delay and duration passed by the bar are not used.
     */
    public static class AnimateCallback implements BaseTransientBottomBar.ContentViewCallback {
        public View view;

        @Override
        public final void animateContentIn(int delay, int duration) {
            View view = this.view;
            // The start scale is set first, so every show grows from a collapsed view.
            view.setScaleY(0.0f);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
            animator.scaleY(1.0f);
            animator.setDuration(180);
            animator.setStartDelay(70L);
        }

        @Override
        public final void animateContentOut(int delay, int duration) {
            View view = this.view;
            view.setScaleY(1.0f);
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(view);
            animator.scaleY(0.0f);
            animator.setDuration(180);
            animator.setStartDelay(0L);
        }
    }

    public static final class Builder {
        public OnClickListener actionListener;
        public BaseTransientBottomBar.ContentViewCallback callback;
        public int duration;
        public int layoutRes;
        public String message;
        public final ViewGroup parent;

        /**
         * Defaults are an empty message, the snackbar_common layout and 6000ms.
         */
        public Builder(ViewGroup viewGroup) {
            this.parent = viewGroup;
            this.message = "";
            this.layoutRes = R.layout.snackbar_common;
            this.duration = 6000;
        }

        public final CustomSnackbar build() {
            ViewGroup viewGroup = this.parent;
            // Inflated without a parent, so the layout root's own layout parameters are not
            // applied.
            View content = LayoutInflater.from(viewGroup.getContext()).inflate(this.layoutRes, null, false);
            // build always replaces duration: snackbar_common gets 200000000ms, about 55.6 hours,
            // and every other layout gets 6000ms, so a duration set on the Builder has no effect.
            if (this.layoutRes == R.layout.snackbar_common || this.layoutRes == R.layout.snackbar_common_white) {
                if (this.layoutRes == R.layout.snackbar_common) {
                    this.duration = 200000000;
                } else if (this.layoutRes == R.layout.snackbar_common_white) {
                    this.duration = 6000;
                }
            } else {
                this.duration = 6000;
            }
            // A callback given to the Builder is used as is; the default one animates the inflated
            // content.
            if (this.callback == null) {
                AnimateCallback animateCallback = new AnimateCallback();
                animateCallback.view = content;
                this.callback = animateCallback;
            }
            Context context = viewGroup.getContext();
            CustomSnackbar customSnackbar = new CustomSnackbar(context, viewGroup, content, this.callback);
            View closeView = content.findViewById(R.id.close);
            if (closeView != null) {
                // The bar is dismissed before the optional action listener runs.
                closeView.setOnClickListener(v -> { customSnackbar.dismiss(); if (actionListener != null) actionListener.onClick(v); });
            }
            TextView noticeView = content.findViewById(R.id.notice);
            if (noticeView != null) {
                noticeView.setText(this.message);
            }
            int transparentColor = ContextCompat.getColor(viewGroup.getContext(), android.R.color.transparent);
            View snackbarView = customSnackbar.getView();
            snackbarView.setBackgroundColor(transparentColor);
            // Padding is in raw pixels, not dp.
            snackbarView.setPadding(45, 0, 45, 60);
            customSnackbar.setDuration(this.duration);
            return customSnackbar;
        }

    }

    public interface OnClickListener {
        void onClick(View view);
    }

    static {
        defaultLayoutRes = 0;
    }

    public static void showMessage(ViewGroup viewGroup, int layoutRes, String message) {
        Builder builder = new Builder(viewGroup);
        builder.layoutRes = layoutRes;
        builder.message = message;
        builder.build().show();
    }

    public CustomSnackbar(Context context, ViewGroup viewGroup, View view,
            com.google.android.material.snackbar.ContentViewCallback contentViewCallback) {
        super(context, viewGroup, view, contentViewCallback);
    }
}
