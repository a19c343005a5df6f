/*
 * Builds a home banner item binding whose root is a CardView. Five child ids map to slots 1 to 5
 * in a six-slot array, but only the root is used afterwards. No views or variables are bound, so
 * the dirty flag is only set, reported and cleared.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;

public class HomeBannerItemBindingImpl extends HomeBannerItemBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleTv, 1);
        sViewsWithIds.put(R.id.descTv, 2);
        sViewsWithIds.put(R.id.iconImg, 3);
        sViewsWithIds.put(R.id.yesTv, 4);
        sViewsWithIds.put(R.id.noTv, 5);
    }

    public HomeBannerItemBindingImpl(View root) {
        // Six slots hold the root at slot 0 plus the five mapped children.
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }
    private HomeBannerItemBindingImpl(View root, Object[] bindings) {
        // Zero local fields are passed, so onFieldChange, which returns false, has nothing to
        // observe.
        super(null, root, 0
            );
        ((CardView) bindings[0]).setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Replaces the all-ones default with 0x1 and queues a rebind.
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
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
