/*
 * Binds a header row that takes a HOFHeaderCell as id 5 but applies nothing. invalidateAll() sets
 * bit 2 and requests a rebind, and the next executeBindings() clears it, so hasPendingBindings()
 * is true only between those two calls.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.thoughtworks.ezlink.workflows.family.groupinfo.HOFHeaderCell;

/**
 * Header with a FrameLayout root and no bound data. executeBindings() only clears the flags.
 */
public class EpoxyGroupInfoHofHeaderBindingImpl extends EpoxyGroupInfoHofHeaderBinding  {

    public final FrameLayout rootLayout;

    /**
     * All ones at start. Bit 2 is the only flag invalidateAll() ever sets.
     */
    public long mDirtyFlags = -1L;

    public EpoxyGroupInfoHofHeaderBindingImpl(View view) {
        // One slot: the root FrameLayout at index 0.
        this(view, mapBindings(null, view, 1, null, null));
    }

    private EpoxyGroupInfoHofHeaderBindingImpl(View root, Object[] bindings) {
        super(null, root, 0);
        rootLayout = (FrameLayout) bindings[0];
        // Clears the tag used to find the root while bindings were mapped.
        rootLayout.setTag(null);

        // Registers this binding on the root so it can be looked up from the view later.
        root.setTag(R.id.dataBinding, this);
        // Replaces the initial -1 with bit 2 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            // the cell is accepted but not bound in this layout
            HOFHeaderCell cell = (HOFHeaderCell) variable;
        }
        else {
            // Unknown ids return false so the caller sees the variable was not taken.
            variableSet = false;
        }
        return variableSet;
    }
}
