/*
 * Drives a RecyclerView. The constructor gives it a linear layout manager if it has none and
 * installs itself as that view's adapter. The ViewHolderManager creates and binds the item rows.
 * The adapter owns the trailing row: it picks that row's type from isAllLoaded and hands it the
 * loading flag on bind. items, loading and isAllLoaded are public fields set by the caller, who
 * has to notify the adapter after changing them for the rows to update.
 */
package com.thoughtworks.ezlink.base.views;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * A paged list: the items, then one trailing row, the "show more" row (a tap asks for the next
 * page on {@link #getLoadMoreEvents()}) or, once {@link #isAllLoaded}, the "no more" footer.
 */
public class LoadMoreRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These types are negative so they stay apart from the manager's item types, which should be
     * zero or above.
     */
    private static final int TYPE_LOADING = -1;
    private static final int TYPE_FOOTER = -2;

    public interface ViewHolderManager {
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
        RecyclerView.ViewHolder onCreateLoadingViewHolder(ViewGroup parent);
        RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup parent);
        void onBindViewHolder(RecyclerView.ViewHolder holder, Object item);
        void onViewRecycled(RecyclerView.ViewHolder holder);
        void setLoadingState(RecyclerView.ViewHolder holder, boolean isLoading);
        int getItemViewType(Object item);
    }

    public final RecyclerView recyclerView;
    private final ViewHolderManager manager;
    public final PublishSubject<Object> loadMoreSubject = PublishSubject.create();
    public List<?> items = new ArrayList<>();
    public boolean loading;
    public boolean isAllLoaded;

    public LoadMoreRecyclerAdapter(RecyclerView recyclerView, ViewHolderManager manager) {
        this.recyclerView = recyclerView;
        this.manager = manager;
        // A layout manager the caller already set is kept.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(this);
    }

    public boolean isLoading() {
        return loading;
    }

    public Observable<Object> getLoadMoreEvents() {
        return loadMoreSubject;
    }

    @Override
    public int getItemCount() {
        // One row more than the items, for the trailing row, so an empty list still shows one row.
        // For example, 3 items give 4 rows, with the trailing row at position 3.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < items.size()) {
            return manager.getItemViewType(items.get(position));
        }
        // The trailing row's type switches from loading to footer once isAllLoaded is true;
        // RecyclerView picks up the new type only after a notify.
        return isAllLoaded ? TYPE_FOOTER : TYPE_LOADING;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer holder gets no click listener; only the loading row reacts to taps.
        if (viewType == TYPE_FOOTER) {
            return manager.onCreateFooterViewHolder(parent);
        }
        if (viewType == TYPE_LOADING) {
            RecyclerView.ViewHolder holder = manager.onCreateLoadingViewHolder(parent);
            holder.itemView.setOnClickListener(new com.alipay.iap.android.loglite.g3.d(this, 1));
            return holder;
        }
        return manager.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < items.size()) {
            manager.onBindViewHolder(holder, items.get(position));
        } else if (!isAllLoaded) {
            // A change to loading shows only after this row is bound again.
            manager.setLoadingState(holder, loading);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Every recycled holder goes to the manager, including the trailing row's holders.
        manager.onViewRecycled(holder);
    }
}
