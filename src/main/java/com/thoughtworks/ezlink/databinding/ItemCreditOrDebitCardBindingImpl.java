/*
 * Binds a credit or debit card item layout that has no variables or expressions. The constructor
 * maps the views, tags the root with this binding and sets the dirty flag. executeBindings only
 * clears that flag, because nothing is bound. Every access to the flag happens under the instance
 * lock.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.R;

public class ItemCreditOrDebitCardBindingImpl extends ItemCreditOrDebitCardBinding {

    /**
     * Maps view ids to array slots for mapBindings; slot 0 is the root, and slots 2 and 3 (rvCards
     * and emptyView) become the superclass fields.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        viewIdMap.put(R.id.categoryTitle, 1);
        viewIdMap.put(R.id.rvCards, 2);
        viewIdMap.put(R.id.emptyView, 3);
        viewIdMap.put(R.id.imageView5, 4);
    }

    /**
     * Every bit is set at first, and invalidateAll in the constructor replaces the value with 1.
     */
    public long dirtyFlags = -1L;

    public ItemCreditOrDebitCardBindingImpl(View view) {
        // The layout's views are mapped once, before the super constructor runs.
        this(view, mapBindings(null, view, 5, null, viewIdMap));
    }

    private ItemCreditOrDebitCardBindingImpl(View view, Object[] bindings) {

        // cardLayout receives slot 3, which viewIdMap maps from R.id.emptyView, and
        // cardsRecyclerView receives slot 2, the rvCards view.
        super(null, view, (ConstraintLayout) bindings[3], (RecyclerView) bindings[2]);

        ((ConstraintLayout) bindings[0]).setTag(null);

        view.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // The flag stays nonzero, so hasPendingBindings reports true, until the next
        // executeBindings clears it.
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
