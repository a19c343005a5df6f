/*
 * Implements the edit-name binding, which has no expressions, so its dirty flag only tracks
 * whether a rebind was requested. invalidateAll sets bit 0x1 and requests a rebind,
 * executeBindings clears the flag, and hasPendingBindings reports whether it is nonzero.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.thoughtworks.ezlink.R;

public class FragmentEditNameBindingImpl extends FragmentEditNameBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at 0; only invalidateAll() sets it, to 0x1.
     */
    public long mDirtyFlags;
    static {
        // Views are listed at indices 1 to 5, and this class never reads the table.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.save_text, 2);
        sViewsWithIds.put(R.id.header_text, 3);
        sViewsWithIds.put(R.id.edit_name_label, 4);
        sViewsWithIds.put(R.id.edit_name, 5);
    }

    public FragmentEditNameBindingImpl(Object bindingComponent, View root
            , ConstraintLayout constraintLayout, TextInputEditText editName) {
        // Views arrive already resolved. Neither invalidateAll nor root tagging happens here, so
        // mDirtyFlags stays 0 until invalidateAll is called.
        super(bindingComponent, root, constraintLayout, editName);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so every change notification returns false.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Every variable id reports success, and the value is not stored.
        return true;
    }
}
