/*
 * Wraps an inflated layout with a RelativeLayout root and exposes its button, icon image, two text
 * views and toolbar through the parent binding's fields. The constructor maps the view tree into
 * an array by id, hands the typed views to the parent, registers itself on the root and requests a
 * first pass. That pass only clears the dirty flags: setVariable stores nothing, and onFieldChange
 * always reports no change.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.R;

public class ActivityCbtCcAtuResultBindingImpl extends ActivityCbtCcAtuResultBinding  {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root and has no entry
     * here, and every slot number must stay below the array size passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.result_title, 2);
        sViewsWithIds.put(R.id.result_message, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.button, 5);
    }

    public ActivityCbtCcAtuResultBindingImpl(View root) {
        // The size 6 is one more than the highest slot, 5, in sViewsWithIds; adding a view at slot
        // 6 would need a size of 7.
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }
    private ActivityCbtCcAtuResultBindingImpl(View root, Object[] bindings) {
        super(null, root, 0
            , (MaterialButton) bindings[5]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (Toolbar) bindings[4]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this object on the root under the dataBinding tag key, so the binding can be
        // looked up from the view later.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Marks a full rebind as pending; requestRebind then schedules executeBindings.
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
            // Clearing the flags is all this pass does, so hasPendingBindings returns false once
            // it has run.
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
