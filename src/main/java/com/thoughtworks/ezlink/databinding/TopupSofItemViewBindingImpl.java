/*
 * Concrete binding for a top-up source-of-funds item whose root is a CardView. mapBindings fills a
 * 5-slot array from the id table, and the constructor passes the four mapped views to the base
 * class, tags the root and invalidates. There are no variables, so executeBindings has nothing to
 * write and only clears the pending flag.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;

public class TopupSofItemViewBindingImpl extends TopupSofItemViewBinding {

    /**
     * The four ids take slots 1 to 4, and slot 0 is the root card, so the array has 5 slots.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bank_card_view, 1);
        sViewsWithIds.put(R.id.bank_type, 2);
        sViewsWithIds.put(R.id.bank_name, 3);
        sViewsWithIds.put(R.id.bank_number, 4);
    }
    public long dirtyFlags = -1L;

    public TopupSofItemViewBindingImpl(View root) {
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }
    private TopupSofItemViewBindingImpl(View root, Object[] bindings) {
        // Slots are passed in base-constructor order: slot 3 becomes bankNameTv and slot 2 becomes
        // bankTypeIcon.
        super(null, root
            , (ConstraintLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[2]
            );
        ((CardView) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Sets the flag to 0x1 and schedules a rebind, so the item reports pending until the first
        // pass.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
                // No bound expressions exist, so clearing the flags finishes the pass.
                this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until executeBindings has cleared the flags.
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
        // Reports every variableId as set although no value is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
