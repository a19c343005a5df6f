/*
 * Forwards a view click to its listener along with the integer id fixed at construction. One
 * listener can then serve several views and tell them apart by that id.
 */
package com.thoughtworks.ezlink.generated.callback;

import android.view.View;

public final class OnClickListener implements View.OnClickListener {
    public final int clickId;
    public final Listener listener;

    public OnClickListener(Listener listener, int clickId) {
        this.listener = listener;
        this.clickId = clickId;
    }

    @Override
    public final void onClick(View view) {
        this.listener.onItemClick(this.clickId);
    }

    public interface Listener {
        void onItemClick(int clickId);
    }

}
