/*
 * Binds the e-wallet detail layout, which has no expressions. mapBindings fills 14 slots from the
 * root using the id table, and the constructor casts them into the base class fields, then calls
 * invalidateAll. Afterward the dirty flag is bookkeeping only: executeBindings clears it, and
 * hasPendingBindings reports it as nonzero until then.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.thoughtworks.ezlink.R;

public class FragmentEwalletDetailBindingImpl extends FragmentEwalletDetailBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with id card_view goes to slot 2, which the constructor passes as
        // cardViewPlaceholder. Slot 1, passed as cardView, has no entry in this table.
        sViewsWithIds.put(R.id.card_view, 2);
        sViewsWithIds.put(R.id.app_bar_layout, 3);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 4);
        sViewsWithIds.put(R.id.summary, 5);
        sViewsWithIds.put(R.id.ll_function_container, 6);
        sViewsWithIds.put(R.id.ewallet_scan_to_pay, 7);
        sViewsWithIds.put(R.id.qrcode, 8);
        sViewsWithIds.put(R.id.ewallet_top_up, 9);
        sViewsWithIds.put(R.id.toolbar, 10);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 11);
        sViewsWithIds.put(R.id.recycler_view, 12);
        sViewsWithIds.put(R.id.empty_view, 13);
    }
    /**
     * All bits start set; invalidateAll() in the constructor narrows them to 0x1.
     */
    public long mDirtyFlags = -1L;

    public FragmentEwalletDetailBindingImpl(View root) {
        // The include table is null because this layout has no included bindings.
        this(root, mapBindings(null, root, 14, null, sViewsWithIds));
    }
    private FragmentEwalletDetailBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (CardView) bindings[1]
            , (View) bindings[2]
            , (TextView) bindings[13]
            , (RecyclerView) bindings[12]
            , (SwipeRefreshLayout) bindings[11]
            , (Toolbar) bindings[10]
            );
        this.cardView.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Tagging the root with this binding lets DataBindingUtil.getBinding(root) return it.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // This narrows the all-set starting value to 0x1, so hasPendingBindings returns true until
        // the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so clearing the flags is all a pass does.
            mDirtyFlags = 0;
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
    public final boolean setVariable(int variableId, Object variable) {
        // No variables exist, yet every id returns true.
        boolean variableSet = true;
        return variableSet;
    }
}
