/*
 * Finds the five views of choice_banner_layout by id once, in the constructor, and keeps them in
 * final fields. bind() is the only way to create one. findViewById gives null for an id the given
 * root lacks, so a field is null if bind gets a view from another layout.
 */
package com.thoughtworks.ezlink.ui.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.thoughtworks.ezlink.ui.R;

/**
 * A plain view holder for choice_banner_layout, bound to an already inflated view.
 */
public final class ChoiceBannerLayoutBinding {
    private final View rootView;
    public final View singleChoiceBannerLayout;
    public final ImageView singleChoiceBannerImg;
    public final TextView singleChoiceBannerTitle;
    public final TextView singleChoiceBannerMask;
    public final CheckBox singleChoiceBannerCheckBox;

    private ChoiceBannerLayoutBinding(View rootView) {
        this.rootView = rootView;
        this.singleChoiceBannerLayout = rootView.findViewById(R.id.singleChoiceBannerLayout);
        this.singleChoiceBannerImg = rootView.findViewById(R.id.singleChoiceBannerImg);
        this.singleChoiceBannerTitle = rootView.findViewById(R.id.singleChoiceBannerTitle);
        this.singleChoiceBannerMask = rootView.findViewById(R.id.singleChoiceBannerMask);
        this.singleChoiceBannerCheckBox = rootView.findViewById(R.id.singleChoiceBannerCheckBox);
    }

    /**
     * Returns the view passed to bind, which need not be singleChoiceBannerLayout.
     */
    public View getRoot() {
        return rootView;
    }

    public static ChoiceBannerLayoutBinding bind(View rootView) {
        return new ChoiceBannerLayoutBinding(rootView);
    }
}
