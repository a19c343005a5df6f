package com.thoughtworks.ezlink.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

public class IncludeToolbarSingleBindingImpl extends IncludeToolbarSingleBinding  {

    /**
     * The toolbar is passed in, not looked up, and invalidateAll() is not called here. The flags stay 0, so
     * hasPendingBindings() reports nothing pending until invalidateAll() runs.
     */
    public IncludeToolbarSingleBindingImpl(Object bindingComponent, View root, Toolbar toolbar) {
        super(bindingComponent, root, toolbar);
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    // dirty flag
    public long mDirtyFlags;
}
