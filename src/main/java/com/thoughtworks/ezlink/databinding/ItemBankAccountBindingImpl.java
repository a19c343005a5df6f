/*
 * Binds a bank account item layout that has no variables or expressions. The constructor maps the
 * layout's views into an array, tags the root with this binding and marks it dirty.
 * executeBindings has nothing to push to the views, so it only clears that mark. The dirty flag is
 * the only mutable state, and it is read and written under the instance lock.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.R;

public class ItemBankAccountBindingImpl extends ItemBankAccountBinding {

    /**
     * Maps view ids to slots in the array that mapBindings fills, with slot 0 being the root;
     * slots 3 and 4 (rvChild and emptyView) are the ones passed to the superclass.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.categoryTitle, 1);
        viewIdMap.put(R.id.tvBankDescription, 2);
        viewIdMap.put(R.id.rvChild, 3);
        viewIdMap.put(R.id.emptyView, 4);
        viewIdMap.put(R.id.imageView5, 5);
    }

    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 1.
     */
    public long dirtyFlags = -1L;

    public ItemBankAccountBindingImpl(View view) {
        // The layout's views are mapped once, before the super constructor runs.
        this(view, mapBindings(null, view, 6, null, viewIdMap));
    }

    private ItemBankAccountBindingImpl(View view, Object[] bindings) {

        // The field named bankAccountLayout receives slot 4, the view that viewIdMap maps from
        // R.id.emptyView, and childRecyclerView receives slot 3, the rvChild view.
        super(null, view, (ConstraintLayout) bindings[4], (RecyclerView) bindings[3]);

        ((ConstraintLayout) bindings[0]).setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Any nonzero flag makes hasPendingBindings report true until executeBindings resets the
        // flag to 0.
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
