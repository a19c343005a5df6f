package com.thoughtworks.ezlink.ui.databinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the one recycler view passed in as the notification bar list; no views are inflated here.
 */
public final class NotificationBarsLayoutBinding {
    public final RecyclerView notificationBarRecyclerView;

    public NotificationBarsLayoutBinding(RecyclerView rootView) {
        this.notificationBarRecyclerView = rootView;
    }
}
