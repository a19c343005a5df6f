package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.FamilyGroupFooterCell;

/**
 * The footer has nothing to bind, so executeBindings() only clears the flags.
 */
public class EpoxyFamilyGroupFooterBindingImpl extends EpoxyFamilyGroupFooterBinding  {

    public final FrameLayout rootLayout;

    /**
     * All ones at start. Bit 2 is the only flag invalidateAll() ever sets.
     */
    public long mDirtyFlags = -1L;

    public EpoxyFamilyGroupFooterBindingImpl(View view) {
        this(view, mapBindings(null, view, 1, null, null));
    }

    private EpoxyFamilyGroupFooterBindingImpl(View root, Object[] bindings) {
        super(null, root, 0);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Clearing the flags is the whole pass, and hasPendingBindings() reports false after it.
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
        // Id 5 still returns true so the cell is accepted, though no flag changes.
        if (5 == variableId) {
            // the cell is accepted but not bound in this layout
            FamilyGroupFooterCell cell = (FamilyGroupFooterCell) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
