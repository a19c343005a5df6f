/*
 * Chooses how to show the image from the view's type. A SimpleDraweeView gets the placeholder and
 * then the URL, while any other ImageView shows only the placeholder.
 */
package com.thoughtworks.ezlink.utils.imagehelper;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;

/** ImageHelper on Fresco: a SimpleDraweeView loads the URL, with the placeholder until then. */
public class FrescoImageHelper implements ImageHelper {
    public final Context context;

    public FrescoImageHelper(Context context) {
        this.context = context;
    }

    @Override
    public void loadImage(ImageView imageView, String url, int placeholderResId) {
        if (imageView instanceof SimpleDraweeView) {
            SimpleDraweeView view = (SimpleDraweeView) imageView;
            view.getHierarchy().setPlaceholderImage(placeholderResId);
            // A null or empty URL is passed on as a null Uri instead of being parsed.
            view.setImageURI(url == null || url.isEmpty() ? null : Uri.parse(url));
        } else {
            imageView.setImageResource(placeholderResId);
        }
    }
}
