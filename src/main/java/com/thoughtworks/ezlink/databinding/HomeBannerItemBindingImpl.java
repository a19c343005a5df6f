package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;

public class HomeBannerItemBindingImpl extends HomeBannerItemBinding  {

    /**
     * Five child views get slots, but none is exposed as a field.
     */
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
        // 6 is the root slot plus slots 1 to 5.
        this(root, ViewDataBinding.i(root, 6, null, sViewsWithIds));
    }
    private HomeBannerItemBindingImpl(View root, Object[] bindings) {
        // Zero local fields and no binding component, matching a layout with no variables.
        super(root, 0, null
            );
        ((CardView) bindings[0]).setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        g();
    }

    @Override
    public final void b() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean e() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void g() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        m();
    }

    @Override
    public final boolean j(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final boolean q(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
