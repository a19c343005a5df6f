/*
 * Resolves the card blocking progress layout with mapBindings and passes seven of its views to the
 * parent constructor. The eleven-slot array holds the root RelativeLayout at slot 0, whose tag is
 * cleared, and ten ids at slots 1 to 10. Slots 7, 8 and 10 have no field and are only cast. The
 * binding then registers itself on the root and invalidates; later rebinds only clear mDirtyFlags,
 * since nothing is bound.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;

public class CardBlockingProgressActivityBindingImpl extends CardBlockingProgressActivityBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Ten ids take slots 1 to 10; adding the root's slot 0 gives the 11 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activatedIconView, 1);
        sViewsWithIds.put(R.id.statusTitleView, 2);
        sViewsWithIds.put(R.id.statusTitleDesView, 3);
        sViewsWithIds.put(R.id.statusTitleFrameLayout, 4);
        sViewsWithIds.put(R.id.statusTitleDesViewCC, 5);
        sViewsWithIds.put(R.id.splitLine, 6);
        sViewsWithIds.put(R.id.statusIconView, 7);
        sViewsWithIds.put(R.id.request_received, 8);
        sViewsWithIds.put(R.id.viewTermsAndConditionsView, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
    }

    /**
     * Every bit is set until invalidateAll in the constructor writes 0x1.
     */
    public long mDirtyFlags = -1L;

    public CardBlockingProgressActivityBindingImpl(View root) {
        this(root, mapBindings(null, root, 11, null, sViewsWithIds));
    }
    private CardBlockingProgressActivityBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (ImageView) bindings[1]
            , (View) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            );
        // Views without a binding field are still type-checked
        TextView requestReceivedView = (TextView) bindings[8];
        ImageView statusIconView = (ImageView) bindings[7];
        // The toolbar at slot 10 is only cast here; the binding keeps no reference to it.
        Toolbar toolbar = (Toolbar) bindings[10];
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Called after the root is tagged, so the requested rebind belongs to a registered
        // binding.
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
