/*
 * Tracks only whether the loading layout needs a rebind: invalidateAll sets bit zero and schedules
 * a rebind, executeBindings clears it, and hasPendingBindings reports whether it is set. No view
 * is written and no field is observed.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.FrameLayout;

public class CoLoadingViewBindingImpl extends CoLoadingViewBinding  {

    public long dirtyFlags;
    public CoLoadingViewBindingImpl(Object bindingComponent, View root, FrameLayout container) {
        super(bindingComponent, root, container);
    }
    @Override
    public final void executeBindings() {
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
    /**
     * With no observed fields, nothing outside invalidateAll marks this binding dirty.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }
}
