/*
 * Binds an inflated layout's views to typed references through the Android data binding library;
 * the layout has no variables or expressions. The public constructor has mapBindings walk the root
 * and fill a seven-slot array. The private constructor casts that array into the parent's fields,
 * tags the root with this binding and schedules a rebind. mDirtyFlags tracks pending work under
 * the instance lock: invalidateAll sets it, executeBindings clears it, and hasPendingBindings
 * tests it.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;

public class ActivitySofDdaDetailBindingImpl extends ActivitySofDdaDetailBinding  {

    /**
     * Maps each view id to its slot in the bindings array; slot 0 belongs to the root, so six ids
     * need seven slots, which is the 7 passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.cardView, 2);
        sViewsWithIds.put(R.id.bank_type_image, 3);
        sViewsWithIds.put(R.id.bank_type_title, 4);
        sViewsWithIds.put(R.id.textView21, 5);
        sViewsWithIds.put(R.id.accountNameTv, 6);
    }

    /**
     * All bits are set at first, so a binding reads as pending even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    public long mDirtyFlags = -1L;

    public ActivitySofDdaDetailBindingImpl(View root) {
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }
    private ActivitySofDdaDetailBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (TextView) bindings[6]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (Toolbar) bindings[1]
            );
        // Views without a binding field are still type-checked
        CardView cardView = (CardView) bindings[2];
        TextView labelView = (TextView) bindings[5];
        ((ConstraintLayout) bindings[0]).setTag(null);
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
