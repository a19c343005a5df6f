/*
 * Declares the views of a screen for choosing a source of funds. These are a title, a description,
 * an empty-state text and a footer text, plus a LinearLayout container and a SofItemsView. There
 * are no bound variables, and a subclass supplies the views through the constructor.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.workflows.main.sof.choose.SofItemsView;

public abstract class SofChooseSelectorFragmentBinding extends ViewDataBinding {
    public final TextView descriptionText;

    public final LinearLayout itemsContainer;

    public final TextView emptyText;

    /**
     * A custom SofItemsView that is kept alongside the plain text views.
     */
    public final SofItemsView itemsView;

    public final TextView footerText;

    public final TextView titleText;

    public static final int DEFAULT_FLAG = 0;

    /**
     * The arguments map by position, not by field order: the first TextView is titleText, the
     * second descriptionText, then the container, emptyText, itemsView and footerText, so callers
     * must keep this order.
     */
    public SofChooseSelectorFragmentBinding(Object _bindingComponent, View _root, TextView textView, TextView textView2, LinearLayout linearLayout,
            TextView textView3, SofItemsView sofItemsView, TextView textView4) {
        // Zero local fields means nothing is observed, so no field change marks this binding
        // dirty.
        super(_bindingComponent, _root, 0);
        this.titleText = textView;
        this.descriptionText = textView2;
        this.itemsContainer = linearLayout;
        this.emptyText = textView3;
        this.itemsView = sofItemsView;
        this.footerText = textView4;
    }
}
