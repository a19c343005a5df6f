/*
 * Declares final, typed references to seven views of the card_blocking_progress_activity layout,
 * plus a factory that inflates it with no parent. The constructor stores views passed by position
 * from a subclass and reports zero observable local fields to ViewDataBinding. splitLine is a
 * plain View, so any view at that position satisfies it.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CardBlockingProgressActivityBinding extends ViewDataBinding {

    public static final int LOCAL_FIELD_COUNT;

    public final ImageView activatedIconView;

    public final View splitLine;

    public final TextView statusTitleView;

    public final TextView statusTitleDesView;

    public final FrameLayout statusTitleFrame;

    public final TextView statusTitleDesViewCC;

    public final TextView termsView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    /**
     * statusTitleView, statusTitleDesView, statusTitleDesViewCC and termsView are all TextView, so
     * misordered arguments compile yet bind the wrong views.
     */
    public CardBlockingProgressActivityBinding(Object _bindingComponent, View _root,
            ImageView activatedIconView, View splitLine, TextView statusTitleView,
            TextView statusTitleDesView, FrameLayout statusTitleFrame,
            TextView statusTitleDesViewCC, TextView termsView) {
        super(_bindingComponent, _root, 0);
        this.activatedIconView = activatedIconView;
        this.splitLine = splitLine;
        this.statusTitleView = statusTitleView;
        this.statusTitleDesView = statusTitleDesView;
        this.statusTitleFrame = statusTitleFrame;
        this.statusTitleDesViewCC = statusTitleDesViewCC;
        this.termsView = termsView;
    }

    public static CardBlockingProgressActivityBinding inflate(LayoutInflater inflater) {
        // attachToRoot false with a null parent leaves attaching the root to the caller.
        return ViewDataBinding.<CardBlockingProgressActivityBinding>inflateInternal(inflater, R.layout.card_blocking_progress_activity, null, false, DataBindingUtil.getDefaultComponent());
    }
}
