/*
 * Concrete binding for the source-of-funds chooser view. mapBindings collects five id-mapped views
 * into a 6-slot array, and the private constructor hands them to the base class in constructor
 * order. It then tags the root and invalidates. With no variables or expressions, the dirty flags
 * only track whether a rebind is still pending.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofItemsView;

public class SofChooseViewBindingImpl extends SofChooseViewBinding {

    /**
     * Ids take slots 1 to 5 and slot 0 holds the root LinearLayout, which gives the array size of
     * 6 below.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sofMainView, 1);
        sViewsWithIds.put(R.id.sofItemsView, 2);
        sViewsWithIds.put(R.id.changeTv, 3);
        sViewsWithIds.put(R.id.convenienceFeeTv, 4);
        sViewsWithIds.put(R.id.addTv, 5);
    }
    public long dirtyFlags = -1L;

    public SofChooseViewBindingImpl(View root) {
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }
    private SofChooseViewBindingImpl(View root, Object[] bindings) {
        // The arguments follow the base constructor's parameter order, not slot order. For
        // example, slot 5 goes to addTv and slot 1 goes to sofMainView.
        super(null, root
            , (AppCompatTextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (SofItemsView) bindings[2]
            , (LinearLayout) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Registers this object as the root's binding so that it can be looked up from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the starting -1 with 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // Clearing the mask is the whole binding pass, because no view takes a bound
                // value.
                this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending from construction until the first executeBindings call.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Accepts any variableId as set without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since this layout has no observable fields.
        return false;
    }
}
