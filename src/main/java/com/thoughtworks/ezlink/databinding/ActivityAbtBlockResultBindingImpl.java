/*
 * Generated binding for the block result screen. Every view is found by id and the binding has no
 * variables, so a binding pass only clears the dirty flag, and no view is ever written from data.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;

public class ActivityAbtBlockResultBindingImpl extends ActivityAbtBlockResultBinding
{

    /**
     * Slots 1 to 6 all come from this id map, and slot 0 is the root layout. The constructor casts
     * each slot to the view type it expects.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.im_mark, 1);
        sViewsWithIds.put(R.id.guideline3, 2);
        sViewsWithIds.put(R.id.titleInfo, 3);
        sViewsWithIds.put(R.id.detail, 4);
        sViewsWithIds.put(R.id.detailCC, 5);
        sViewsWithIds.put(R.id.button, 6);
    }

    public ActivityAbtBlockResultBindingImpl(View root) {
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }
    private ActivityAbtBlockResultBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (Button) bindings[6]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            );
        Guideline guideline = (Guideline) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x1 is this binding's only bit. It just marks a pending pass until
                // executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Returns true for every id without storing anything, because this binding declares no
        // variable fields.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // With nothing to bind, the pass only resets the flags, which makes hasPendingBindings
        // return false again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
