package com.thoughtworks.ezlink.ui.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A plain holder for the root LinearLayout, its icon and its label. It keeps no binding state.
 */
public final class LoadingButtonLayoutBinding {
    public final LinearLayout rootLayout;
    public final ImageView icon;
    public final TextView label;

    public LoadingButtonLayoutBinding(LinearLayout linearLayout, ImageView icon, TextView textView) {
        this.rootLayout = linearLayout;
        this.icon = icon;
        this.label = textView;
    }
}
