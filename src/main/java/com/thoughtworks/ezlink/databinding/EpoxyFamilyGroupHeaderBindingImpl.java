package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.FamilyGroupHeaderCell;

/**
 * Header whose only view is a TextView root. executeBindings() binds nothing and just clears the flags.
 */
public class EpoxyFamilyGroupHeaderBindingImpl extends EpoxyFamilyGroupHeaderBinding  {

    /**
     * All ones at start. After that, only invalidateAll() sets a flag, and it sets bit 2.
     */
    public long mDirtyFlags = -1L;

    public EpoxyFamilyGroupHeaderBindingImpl(View view) {
        this(view, mapBindings(null, view, 1, null, null));
    }

    private EpoxyFamilyGroupHeaderBindingImpl(View root, Object[] bindings) {
        super(null, root, 0);
        final TextView l = (TextView) bindings[0];
        l.setTag(null);

        root.setTag(R.id.dataBinding, this);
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
        // Id 5 returns true so the cell is accepted, but no flag is set.
        if (5 == variableId) {
            // the cell is accepted but not bound in this layout
            FamilyGroupHeaderCell cell = (FamilyGroupHeaderCell) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
