package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.FamilyIntroCell;

/**
 * Intro row with a LinearLayout root and no bound data. executeBindings() only clears the flags.
 */
public class EpoxyFamilyIntroBindingImpl extends EpoxyFamilyIntroBinding  {

    /**
     * All ones at start. Bit 2 is the only flag invalidateAll() ever sets.
     */
    public long mDirtyFlags = -1L;

    public EpoxyFamilyIntroBindingImpl(View view) {
        this(view, mapBindings(null, view, 1, null, null));
    }

    private EpoxyFamilyIntroBindingImpl(View root, Object[] bindings) {
        super(null, root, 0);
        final LinearLayout l = (LinearLayout) bindings[0];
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
        // Replaces the flags with bit 2 rather than OR-ing it in.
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
        // Id 5 returns true so the cell is accepted, but no flag changes.
        if (5 == variableId) {
            // the cell is accepted but not bound in this layout
            FamilyIntroCell cell = (FamilyIntroCell) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
