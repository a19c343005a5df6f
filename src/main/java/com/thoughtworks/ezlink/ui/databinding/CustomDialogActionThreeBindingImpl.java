/*
 * Binds the three-action dialog layout, with no variables. The public constructor maps four view
 * slots and reads the confirm, middle and cancel buttons from them. It then clears the container's
 * tag, registers itself on the root and marks itself dirty. The buttons are only held in locals,
 * so the binding keeps no field for them. executeBindings only resets the dirty flags.
 */
package com.thoughtworks.ezlink.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.ui.R;

public class CustomDialogActionThreeBindingImpl extends CustomDialogActionThreeBinding {
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        SparseIntArray map = new SparseIntArray();
        viewIdMap = map;
        // Slot order is confirm 1, middle 2, cancel 3; the casts in the private constructor depend
        // on this, and the neutral-bottom variant uses a different order.
        map.put(R.id.confirmTv, 1);
        map.put(R.id.middleTv, 2);
        map.put(R.id.cancelTv, 3);
    }

    public CustomDialogActionThreeBindingImpl(View root) {
        // Asks for four slots: slot 0 plus the three mapped ids.
        this(root, mapBindings(null, root, 4, null, viewIdMap));
    }

    // Receives the views mapped once by the public constructor.
    private CustomDialogActionThreeBindingImpl(View root, Object[] views) {
        // Reports zero observable local fields to the base class.
        super(null, root, 0);
        // Every bit is dirty until invalidateAll() below sets the flags to 1.
        this.dirtyFlags = -1;
        // Each cast throws a ClassCastException if the view mapped to that slot is not a Button.
        Button cancelButton = (Button) views[3];
        Button confirmButton = (Button) views[1];
        Button middleButton = (Button) views[2];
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
            // Any nonzero flag, including the constructor's -1, means work is pending.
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

        // Schedules executeBindings, whose only effect is to clear the flags again.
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
