/*
 * Tracks only whether the error panel needs a rebind: invalidateAll sets a dirty bit and schedules
 * a rebind, executeBindings clears the bit, and hasPendingBindings reports whether it is set. No
 * variables or observed fields exist, so no view is ever written.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.thoughtworks.ezlink.R;

public class CoErrorViewBindingImpl extends CoErrorViewBinding  {

    /**
     * Maps the tagged view ids to their slots in the bindings array, one to three.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.msgTv, 1);
        sViewsWithIds.put(R.id.retryBtn, 2);
        sViewsWithIds.put(R.id.closeImg, 3);
    }

    public long dirtyFlags;
    public CoErrorViewBindingImpl(Object bindingComponent, View root, ImageView closeImage, RelativeLayout contentLayout, TextView messageText, Button retryButton) {
        super(bindingComponent, root, closeImage, contentLayout, messageText, retryButton);
    }
    @Override
    public final void executeBindings() {
        // dirtyFlags is read and written only under this instance's monitor, here and in
        // hasPendingBindings and invalidateAll.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so nothing but invalidateAll marks this binding dirty.
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }
}
