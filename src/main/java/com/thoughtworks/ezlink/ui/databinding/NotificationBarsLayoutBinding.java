package com.thoughtworks.ezlink.ui.databinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The root view is the RecyclerView itself.
 */
public final class NotificationBarsLayoutBinding {
    public final RecyclerView rootView;

    public NotificationBarsLayoutBinding(RecyclerView rootView) {
        this.rootView = rootView;
    }
}
