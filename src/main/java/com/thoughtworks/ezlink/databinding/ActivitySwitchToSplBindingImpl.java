/*
 * Concrete binding for the same layout; its constructor simply forwards views that are already
 * resolved to the parent. It does not call mapBindings, tag the root or invalidate, so mDirtyFlags
 * starts at 0 and hasPendingBindings stays false until invalidateAll is called. With no variables
 * or expressions, a rebind only clears the flag.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.R;

public class ActivitySwitchToSplBindingImpl extends ActivitySwitchToSplBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Fourteen ids are numbered 1 to 14; an array built from this map would need fifteen
        // slots, with slot 0 being the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar2, 1);
        sViewsWithIds.put(R.id.imageView11, 2);
        sViewsWithIds.put(R.id.tvHeading, 3);
        sViewsWithIds.put(R.id.textView33, 4);
        sViewsWithIds.put(R.id.cvSteps, 5);
        sViewsWithIds.put(R.id.tvConfigurableTitle, 6);
        sViewsWithIds.put(R.id.textView39, 7);
        sViewsWithIds.put(R.id.textView37, 8);
        sViewsWithIds.put(R.id.textView40, 9);
        sViewsWithIds.put(R.id.tvPoint2, 10);
        sViewsWithIds.put(R.id.cvHuawei, 11);
        sViewsWithIds.put(R.id.textView20, 12);
        sViewsWithIds.put(R.id.textView41, 13);
        sViewsWithIds.put(R.id.btnDownload, 14);
    }

    public long mDirtyFlags;

    public ActivitySwitchToSplBindingImpl(Object _bindingComponent, View _root,
            MaterialButton downloadButton, CardView stepsCard, CardView huaweiCard,
            ConstraintLayout contentLayout, TextView headingView, Toolbar toolbar,
            TextView configurableTitleView, TextView point2View) {
        super(_bindingComponent, _root, downloadButton, stepsCard, huaweiCard, contentLayout,
                headingView, toolbar, configurableTitleView, point2View);
    }

    /**
     * There is nothing to evaluate, so the only effect is clearing the dirty flag under the same
     * lock that invalidateAll takes.
     */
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

    /**
     * Stores nothing and answers true for any id.
     */
    @Override
    public final boolean setVariable(int localFieldId, Object variable) {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    /**
     * Sets the flag before requestRebind, so a check made before the scheduled executeBindings
     * still sees pending work.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
}
