package com.thoughtworks.ezlink.ui.databinding;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the image and text views of the static banner as given to the constructor; nothing is
 * inflated or looked up here.
 */
public final class StaticBannerLayoutBinding {
    public final ImageView imageView;
    public final TextView textView;

    public StaticBannerLayoutBinding(ImageView imageView, TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }
}
