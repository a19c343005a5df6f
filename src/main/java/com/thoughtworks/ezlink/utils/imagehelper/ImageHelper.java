package com.thoughtworks.ezlink.utils.imagehelper;

import android.widget.ImageView;

/** Loads remote images into views. */
public interface ImageHelper {
    void loadImage(ImageView imageView, String url, int placeholderResId);
}
