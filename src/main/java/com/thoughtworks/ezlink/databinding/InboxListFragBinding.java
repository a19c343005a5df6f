/*
 * Declares the abstract binding for an inbox list screen. It exposes the empty/error view, the
 * list and its swipe-refresh wrapper, plus a view model field that subclasses set through
 * setViewModel.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.thoughtworks.ezlink.widget.EmptyErrorView;
import com.thoughtworks.ezlink.workflows.main.msgcenter.InboxListViewModel;

public abstract class InboxListFragBinding extends ViewDataBinding {
    public final EmptyErrorView emptyErrorView;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public InboxListViewModel mViewModel;

    public InboxListFragBinding(Object _bindingComponent, View _root
        , EmptyErrorView emptyErrorView
        , RecyclerView recyclerView
        , SwipeRefreshLayout swipeRefresh
    ) {
        // Passes 2 as the local field count, leaving room for two observed fields.
        super(_bindingComponent, _root, 2);
        this.emptyErrorView = emptyErrorView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }
    public abstract void setViewModel(InboxListViewModel viewModel);
}
