/*
 * Concrete binding for the input layout. The view-taking constructor maps four slots through
 * DataBinderMapperImpl, then the private constructor passes the container, input box, label and
 * sub info to the base class. That private constructor also clears the container's tag, registers
 * on the root and marks everything dirty. invalidateAll sets the flag to 1 and requests a rebind,
 * and executeBindings resets it to 0.
 */
package com.thoughtworks.ezlink.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.thoughtworks.ezlink.ui.R;
import com.thoughtworks.ezlink.ui.input.Input;

/**
 * Unlike the other Impl classes, this has no view-mapping constructor. DataBinderMapperImpl maps
 * the views, sets dirtyFlags, sets tags and calls invalidateAll() itself.
 */
public class InputBindingImpl extends InputBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        SparseIntArray map = new SparseIntArray();
        viewIdMap = map;
        // Slots are label 1, input box 2 and sub info 3; slot 0 holds the container LinearLayout
        // that the private constructor reads.
        map.put(R.id.label, 1);
        map.put(R.id.input_box, 2);
        map.put(R.id.sub_info, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags == 0) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.dirtyFlags = 1;
        }

        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    /**
     * Only stores the views; unlike the view-taking path, it neither tags the root nor
     * invalidates.
     */
    public InputBindingImpl(Object bindingComponent, View root, LinearLayout container, Input inputBox, TextView label, TextView subInfo) {
        super(bindingComponent, root, container, inputBox, label, subInfo);
    }

    /** Found by the layout-tag lookup (layout/input_0); binds the same way as the ui mapper. */
    public InputBindingImpl(View root) {
        // Asks for four slots: slot 0 plus the three mapped ids.
        this(null, root, androidx.databinding.DataBinderMapperImpl.mapBindings(root, 4, null, viewIdMap));
    }

    private InputBindingImpl(Object bindingComponent, View root, Object[] views) {
        // Argument order differs from slot order: the input box is read from slot 2 before the
        // label from slot 1.
        this(bindingComponent, root, (LinearLayout) views[0], (Input) views[2], (TextView) views[1], (TextView) views[3]);
        // Set after the chained constructor returns, then replaced by 1 through invalidateAll
        // below.
        this.dirtyFlags = -1L;
        // rootLayout is views[0], so clearing its tag matches what the other bindings do to slot
        // 0.
        this.rootLayout.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
}
