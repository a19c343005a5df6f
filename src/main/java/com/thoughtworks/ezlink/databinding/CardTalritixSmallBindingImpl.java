/*
 * Concrete binding for the small card layout that forwards already resolved views to the parent
 * constructor. It does not map, tag or invalidate, so mDirtyFlags is 0 after construction and
 * hasPendingBindings answers false until invalidateAll is called. No expressions exist, so
 * executeBindings only resets the flag.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.thoughtworks.ezlink.R;

public class CardTalritixSmallBindingImpl extends CardTalritixSmallBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Seven ids sit in slots 1 to 7; an array built from this map needs eight slots, counting
        // the root at 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_layout, 1);
        sViewsWithIds.put(R.id.date_title, 2);
        sViewsWithIds.put(R.id.date, 3);
        sViewsWithIds.put(R.id.can_id_title, 4);
        sViewsWithIds.put(R.id.can, 5);
        sViewsWithIds.put(R.id.balance_label, 6);
        sViewsWithIds.put(R.id.balance, 7);
    }

    public long mDirtyFlags;

    public CardTalritixSmallBindingImpl(Object _bindingComponent, View _root, TextView dateTitleView,
            TextView dateView, TextView canIdTitleView, TextView canView,
            ConstraintLayout cardLayout, CardView cardView, TextView balanceLabelView,
            TextView balanceView) {
        super(_bindingComponent, _root, dateTitleView, dateView, canIdTitleView, canView,
                cardLayout, cardView, balanceLabelView, balanceView);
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

    /**
     * Never asks for a rebind, since no observables are tracked.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * Sets the flag first, then calls requestRebind, so a pending check made before the scheduled
     * rebind reports true.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
