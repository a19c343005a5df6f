/*
 * Declares the e-wallet detail binding, holding the card view, its placeholder, the empty view,
 * the list, the swipe-refresh container and the toolbar as non-null public fields. The constructor
 * hands ViewDataBinding 0 observed local fields and then stores each view it receives.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class FragmentEwalletDetailBinding extends ViewDataBinding {
    public FragmentEwalletDetailBinding(Object bindingComponent, View root
        , CardView cardView, View cardViewPlaceholder, TextView emptyView
        , RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout
        , Toolbar toolbar
        ) {
        // A local field count of 0 means this binding observes nothing, and subclasses only assign
        // views.
        super(bindingComponent, root, 0);
        this.cardView = cardView;
        this.cardViewPlaceholder = cardViewPlaceholder;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
    }
    @androidx.annotation.NonNull
    public final CardView cardView;
    @androidx.annotation.NonNull
    public final View cardViewPlaceholder;
    @androidx.annotation.NonNull
    public final TextView emptyView;
    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;
    @androidx.annotation.NonNull
    public final Toolbar toolbar;
}
