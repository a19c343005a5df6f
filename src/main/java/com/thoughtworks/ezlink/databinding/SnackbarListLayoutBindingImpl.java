/*
 * Binds a snackbar list layout whose root is a RelativeLayout and which has no expressions. The
 * constructor maps the root and the recycler view, stores this binding on the root, and sets the
 * dirty flag. executeBindings only clears that flag. The flag is accessed under the instance lock.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.R;

public class SnackbarListLayoutBindingImpl extends SnackbarListLayoutBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The recycler view takes slot 1 and the root takes slot 0, so mapBindings is given a size
        // of 2.
        viewIdMap.put(R.id.snack_bar_recycler_view, 1);
    }

    /**
     * Every bit is set at first, and the constructor's invalidateAll replaces it with 1.
     */
    public long dirtyFlags = -1L;

    public SnackbarListLayoutBindingImpl(View view) {
        // The layout's views are mapped once, before the super constructor runs.
        this(view, mapBindings(null, view, 2, null, viewIdMap));
    }

    private SnackbarListLayoutBindingImpl(View view, Object[] bindings) {

        // Slot 1, found through R.id.snack_bar_recycler_view, becomes snackBarRecyclerView.
        super(null, view, (RecyclerView) bindings[1]);

        ((RelativeLayout) bindings[0]).setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // hasPendingBindings stays true from here until executeBindings resets the flag to 0.
        invalidateAll();

    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
