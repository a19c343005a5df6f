/*
 * Turns an inflated source-of-funds selector layout into a binding object that holds seven views
 * found by id and has no bound variables. The public constructor has mapBindings fill an 8-slot
 * array, and the private constructor passes each slot to the matching base-class field, tags the
 * root with this binding and marks it dirty. executeBindings only clears the dirty mask, because
 * no binding expression writes to a view.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofItemsView;

public class SofChooseSelectorFragmentBindingImpl extends SofChooseSelectorFragmentBinding {

    /**
     * Maps each layout view id to its slot in the bindings array. Slot 0 is the root, so ids take
     * slots 1 to 7 and mapBindings is asked for 8 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_notice, 1);
        sViewsWithIds.put(R.id.sofLimitationMsgTv, 2);
        sViewsWithIds.put(R.id.sofItemsView, 3);
        sViewsWithIds.put(R.id.add_sof_btn, 4);
        sViewsWithIds.put(R.id.addIcon, 5);
        sViewsWithIds.put(R.id.add_new_sof, 6);
        sViewsWithIds.put(R.id.add_new_sof_text, 7);
    }
    /**
     * All bits are set until invalidateAll() replaces them with the single flag 0x1.
     */
    public long dirtyFlags = -1L;

    public SofChooseSelectorFragmentBindingImpl(View root) {
        // The binding component is null, and mapBindings places each view whose id is in
        // sViewsWithIds at that id's index.
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }
    private SofChooseSelectorFragmentBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[1]
            , (SofItemsView) bindings[3]
            , (TextView) bindings[2]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Storing this binding under the dataBinding tag lets code that holds only the root view
        // get the binding back.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the single dirty flag and requests a rebind, so hasPendingBindings stays true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the starting value of -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Stores nothing and returns true for every variableId.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }
}
