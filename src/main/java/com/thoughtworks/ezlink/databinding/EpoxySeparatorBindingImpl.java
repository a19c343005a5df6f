/*
 * Binding for a separator row, which binds no data. It finds the root frame and the line view,
 * tags the root with itself, and accepts the cell id without using it. invalidateAll() sets bit 2,
 * so hasPendingBindings() reports pending work until executeBindings() clears the mask.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.SeparatorCell;

public class EpoxySeparatorBindingImpl extends EpoxySeparatorBinding  {

    /**
     * Maps the line view's id to slot 1, and the superclass receives that view as separatorView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final FrameLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.viewMemberListLine, 1);
    }

    public EpoxySeparatorBindingImpl(View root) {
        // Two slots: the root frame at 0 and the separator line at 1.
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }
    private EpoxySeparatorBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (View) bindings[1]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 2 is the only bit this class ever sets.
                mDirtyFlags = 0x2L;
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
            // Accepts id 5 and returns true, but sets no bit and requests no rebind.
            if (5 == variableId) {
                // the cell is accepted but nothing in this layout is bound to it
                SeparatorCell cell = (SeparatorCell) variable;
            }
            else {
                // Any other id returns false.
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // There is nothing to apply. Clearing the flags makes hasPendingBindings() return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
