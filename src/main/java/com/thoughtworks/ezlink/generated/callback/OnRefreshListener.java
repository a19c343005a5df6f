/*
 * Turns a swipe-to-refresh gesture on the inbox list into a refresh trigger. Each pull posts Unit
 * to the bound inbox view model's trigger, and a pull made while no view model is bound is
 * ignored.
 */
package com.thoughtworks.ezlink.generated.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.thoughtworks.ezlink.databinding.InboxListFragBindingImpl;
import com.thoughtworks.ezlink.workflows.main.msgcenter.InboxListViewModel;

import kotlin.Unit;

public final class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final Listener listener;

    public interface Listener {
    }

    public OnRefreshListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onRefresh() {
        // Only the inbox list binding implementation works as the listener; any other Listener
        // type fails this cast with a ClassCastException.
        InboxListViewModel inboxListViewModel = ((InboxListFragBindingImpl) this.listener).mViewModel;
        if (inboxListViewModel != null) {
            Unit unit = Unit.INSTANCE;
            // Unit carries no data, so observers react to the setValue call itself.
            inboxListViewModel.getRefreshTrigger().setValue(unit);
        }
    }
}
