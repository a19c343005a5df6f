/*
 * Sets a LoadMoreRecyclerAdapter's loading flag from a Runnable so the change can be posted; mode
 * 0 turns loading off and any other mode turns it on.
 */
package com.alipay.iap.android.loglite.dialog2;

import com.thoughtworks.ezlink.base.views.LoadMoreRecyclerAdapter;

public final class LoadMoreStateUpdater implements Runnable
{
    public final int mode;
    public final LoadMoreRecyclerAdapter adapter;
    
    public LoadMoreStateUpdater(final LoadMoreRecyclerAdapter adapter, final int mode) {
        this.mode = mode;
        this.adapter = adapter;
    }
    
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final LoadMoreRecyclerAdapter adapter = this.adapter;
                // Notifies only when the flag actually changes, so running mode 0 on an adapter
                // that is not loading leaves its items untouched.
                if (adapter.loading) {
                    adapter.loading = false;
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                final LoadMoreRecyclerAdapter adapter2 = this.adapter;
                if (!adapter2.loading) {
                    adapter2.loading = true;
                    adapter2.notifyDataSetChanged();
                }
                return;
            }
        }
    }
}
