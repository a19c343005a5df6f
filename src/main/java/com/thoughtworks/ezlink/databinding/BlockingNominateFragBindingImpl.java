/*
 * Resolves the blocking nominate layout with mapBindings and passes every mapped view to the
 * parent constructor. The seven-slot array holds the root RelativeLayout at slot 0, whose tag is
 * cleared, and six ids at slots 1 to 6. Each of those six lands in exactly one field, so no extra
 * casts are needed. The binding then tags the root with itself and calls invalidateAll;
 * executeBindings only resets mDirtyFlags.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;

public class BlockingNominateFragBindingImpl extends BlockingNominateFragBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Six ids take slots 1 to 6; with the root at slot 0, that makes the 7 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_container, 1);
        sViewsWithIds.put(R.id.confirmTv, 2);
        sViewsWithIds.put(R.id.introTv, 3);
        sViewsWithIds.put(R.id.cardList, 4);
        sViewsWithIds.put(R.id.addTalritix, 5);
        sViewsWithIds.put(R.id.emptyView, 6);
    }

    public long mDirtyFlags = -1L;

    public BlockingNominateFragBindingImpl(View root) {
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }
    private BlockingNominateFragBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (TextView) bindings[5]
            , (View) bindings[1]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[3]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Comes after the root tag, so the rebind it requests belongs to a binding already
        // registered on its view.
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
