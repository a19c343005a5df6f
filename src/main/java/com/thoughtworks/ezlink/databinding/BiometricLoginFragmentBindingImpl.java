/*
 * Concrete binding for the biometric login layout that forwards already resolved views to the
 * parent constructor. It neither maps, tags nor invalidates, so mDirtyFlags begins at 0 and no
 * binding is pending until invalidateAll is called. executeBindings only resets the flag, since
 * nothing is bound.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.thoughtworks.ezlink.R;

public class BiometricLoginFragmentBindingImpl extends BiometricLoginFragmentBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Five ids sit in slots 1 to 5, with slot 0 reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.titleLayout, 2);
        sViewsWithIds.put(R.id.titleTv, 3);
        sViewsWithIds.put(R.id.fingerIcon, 4);
        sViewsWithIds.put(R.id.loginViaOtherTv, 5);
    }

    public long mDirtyFlags;

    public BiometricLoginFragmentBindingImpl(Object _bindingComponent, View _root,
            ImageView fingerIcon, TextView loginViaOtherView, LinearLayout titleLayout,
            FrameLayout contentFrame, TextView titleView, Toolbar toolbar) {
        super(_bindingComponent, _root, fingerIcon, loginViaOtherView, titleLayout, contentFrame,
                titleView, toolbar);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    /**
     * Tests the flag inside the lock but returns after releasing it.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps no variables; any id returns true.
     */
    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    /**
     * No observables are registered, so field changes never request a rebind.
     */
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
