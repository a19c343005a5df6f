/*
 * Holds the list view of a snackbar layout, with no bound variables; the subclass finds the view
 * and passes it in.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SnackbarListLayoutBinding extends ViewDataBinding {
    public final RecyclerView snackBarRecyclerView;

    public static final int DEFAULT_FLAG = 0;

    public SnackbarListLayoutBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        // A local field count of 0 means nothing is observed, so the binding is dirty only after
        // an invalidation.
        super(_bindingComponent, _root, 0);
        this.snackBarRecyclerView = recyclerView;
    }
}
