/*
 * RecyclerView view holder that caches child views by id, so repeated lookups during binding skip
 * findViewById.
 */
package com.thoughtworks.ezlink.base.views;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonViewHolder extends RecyclerView.ViewHolder {
    public SparseArray views = new SparseArray();

    /**
     * A cached null counts as a miss, so an id not found in the item view is searched again on
     * each call.
     */
    public final View findViewCached(int id) {
        SparseArray sparseArray = this.views;
        View view = (View) sparseArray.get(id);
        if (view != null) {
            return view;
        }
        View found = this.itemView.findViewById(id);
        sparseArray.put(id, found);
        return found;
    }

    public CommonViewHolder(View view) {
        super(view);
    }
}
