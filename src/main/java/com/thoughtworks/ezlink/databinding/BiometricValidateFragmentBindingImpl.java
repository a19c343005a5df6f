/*
 * Binds the biometric validate layout, whose only view with an id is one ImageView, to a binding
 * with no fields. mapBindings fills a two-slot array: slot 0 is the root LinearLayout and slot 1
 * is the icon. The icon is only cast and the root's tag is cleared. The binding is then stored on
 * the root before invalidateAll schedules a rebind that just clears mDirtyFlags.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;

public class BiometricValidateFragmentBindingImpl extends BiometricValidateFragmentBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.biometricIcon, 1);
    }

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x1.
     */
    public long mDirtyFlags = -1L;

    public BiometricValidateFragmentBindingImpl(View root) {
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }
    private BiometricValidateFragmentBindingImpl(View root, Object[] bindings) {
        // Passes 0 as the observable-field count because the layout has no variables.
        super(null, root, 0
            );
        // Views without a binding field are still type-checked
        ImageView biometricIcon = (ImageView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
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
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
