/*
 * Binds a container layout by delegating to its included loading view binding. executeBindings
 * clears this binding's dirty bits and then runs the nested binding's pass. hasPendingBindings
 * also asks the nested binding. A report on field 0 with fieldId 0 sets bit 0, and invalidateAll
 * sets bit 1.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;

public class CoLoadingFullViewBindingImpl extends CoLoadingFullViewBinding  {

    /**
     * Declares one include, held in slot 1 of a two-slot array, for the loading view layout inside
     * the view at slot 0.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(2);
    static {
        String[] layouts = {"co_loading_view"};
        sIncludes.setIncludes(0, layouts, new int[] {1}, new int[] {R.layout.co_loading_view});
    }

    public long dirtyFlags;
    public CoLoadingFullViewBindingImpl(Object bindingComponent, View root, FrameLayout container, CoLoadingViewBinding loadingView) {
        super(bindingComponent, root, container, loadingView);
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
        // The nested binding is executed even when this one had no dirty bits, so its own pending
        // work is flushed in the same pass.
        executeBindingsOn(loadingView);
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        if (loadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2L;
        }
        // Invalidating the nested binding as well makes a full rebind refresh the loading view
        // too.
        loadingView.invalidateAll();
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            return false;
        }
        CoLoadingViewBinding binding = (CoLoadingViewBinding) object;
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }
}
