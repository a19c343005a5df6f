/*
 * Binds the two-action dialog layout, with no variables. The public constructor maps three view
 * slots and reads the cancel and confirm buttons into locals without keeping them. It then clears
 * the container's tag, registers on the root and marks itself dirty. executeBindings only resets
 * the flags, so a rebind changes no view.
 */
package com.thoughtworks.ezlink.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.ui.R;

public class CustomDialogActionTwoBindingImpl extends CustomDialogActionTwoBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        SparseIntArray map = new SparseIntArray();
        viewIdMap = map;
        // Cancel is slot 1 and confirm is slot 2, the order the private constructor reads them in.
        map.put(R.id.cancelTv, 1);
        map.put(R.id.confirmTv, 2);
    }

    public CustomDialogActionTwoBindingImpl(View root) {
        // Asks for three slots: slot 0 plus the two mapped ids.
        this(root, mapBindings(null, root, 3, null, viewIdMap));
    }

    // Receives the views mapped once by the public constructor.
    private CustomDialogActionTwoBindingImpl(View root, Object[] views) {
        // Passes zero observable local fields to the base class.
        super(null, root, 0);
        // Every bit is dirty until invalidateAll() below sets the flags to 1.
        this.dirtyFlags = -1;
        Button cancelButton = (Button) views[1];
        Button confirmButton = (Button) views[2];
        ((LinearLayout) views[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        this.invalidateAll();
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
            // Any nonzero flag, including the construction value -1, reports pending work.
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

        // Schedules executeBindings, which only resets the flags to 0.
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
}
