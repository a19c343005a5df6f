/*
 * Binds a transaction row that has nine id-bearing child views but applies no data to any of them.
 * The static id table tells mapBindings() which slot each child goes in, and only the root
 * FrameLayout is kept and untagged. invalidateAll() sets bit 2, and executeBindings() clears every
 * flag.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.thoughtworks.ezlink.R;

/**
 * Transaction row with no bound data. executeBindings() only clears the flags, and the listener set through id
 * 19 is not kept.
 */
public class EpoxyFamilyMemTransItemBindingImpl extends EpoxyFamilyMemTransItemBinding  {

    /**
     * Maps each child view id to its slot in the bindings array, so mapBindings() can place views
     * found by id rather than by binding tag; slots 1 to 9 are used and slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivTransactionType, 1);
        sViewsWithIds.put(R.id.clTransactionDescription, 2);
        sViewsWithIds.put(R.id.tvTransactionType, 3);
        sViewsWithIds.put(R.id.tvTransactionName, 4);
        sViewsWithIds.put(R.id.tvTransactionTime, 5);
        sViewsWithIds.put(R.id.tvTransactionAddress, 6);
        sViewsWithIds.put(R.id.clTransactionAmount, 7);
        sViewsWithIds.put(R.id.tvTransactionAmount, 8);
        sViewsWithIds.put(R.id.tvTransactionStatus, 9);
    }

    public final FrameLayout rootLayout;

    public long mDirtyFlags = -1L;

    public EpoxyFamilyMemTransItemBindingImpl(View view) {
        // Ten slots: the root plus the nine ids in the table.
        this(view, mapBindings(null, view, 10, null, sViewsWithIds));
    }

    private EpoxyFamilyMemTransItemBindingImpl(View root, Object[] bindings) {
        super(null, root, 0);
        // the bound views are only type-checked, not kept
        ConstraintLayout clTransactionAmount = (ConstraintLayout) bindings[7];
        ConstraintLayout clTransactionDescription = (ConstraintLayout) bindings[2];
        SimpleDraweeView ivTransactionType = (SimpleDraweeView) bindings[1];
        AppCompatTextView tvTransactionAddress = (AppCompatTextView) bindings[6];
        AppCompatTextView tvTransactionAmount = (AppCompatTextView) bindings[8];
        AppCompatTextView tvTransactionName = (AppCompatTextView) bindings[4];
        AppCompatTextView tvTransactionStatus = (AppCompatTextView) bindings[9];
        AppCompatTextView tvTransactionTime = (AppCompatTextView) bindings[5];
        AppCompatTextView tvTransactionType = (AppCompatTextView) bindings[3];
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);

        // The library R is named in full here because the plain R import refers to the app's own
        // resources.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag set after construction, so hasPendingBindings() returns true
            // until the next pass clears it.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Returns true only for id 19, so a caller setting any other variable sees it refused.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            // the listener is accepted but not bound in this layout
            View.OnClickListener clickListener = (View.OnClickListener) variable;
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}
