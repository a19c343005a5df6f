package com.thoughtworks.ezlink.ui.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stores the root linear layout, icon and label of the loading button layout exactly as passed to
 * the constructor, without inflating or looking up any view.
 */
public final class LoadingButtonLayoutBinding {
    public final LinearLayout rootLayout;
    public final ImageView iconView;
    public final TextView labelView;

    public LoadingButtonLayoutBinding(LinearLayout linearLayout, ImageView icon, TextView textView) {
        this.rootLayout = linearLayout;
        this.iconView = icon;
        this.labelView = textView;
    }
}
