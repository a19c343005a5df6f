/*
 * Concrete binding for the tutorial layout. Its ConstraintLayout root holds a pager, a placeholder
 * Space, a tab strip and a confirm button, mapped by id into a five-slot array. The constructor
 * passes the button, pager and tab layout to the parent, registers on the root and starts a
 * binding pass that only resets the dirty flag.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.thoughtworks.ezlink.R;

public class ActivityIntroTutorialBindingImpl extends ActivityIntroTutorialBinding  {

    /**
     * Slot 2 is the placeholder Space, which the parent does not keep.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.intro_viewpager, 1);
        sViewsWithIds.put(R.id.placeholder_view, 2);
        sViewsWithIds.put(R.id.tab_layout, 3);
        sViewsWithIds.put(R.id.confirm, 4);
    }

    public ActivityIntroTutorialBindingImpl(View root) {
        // Size 5 is root slot 0 plus slots 1 to 4.
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }
    private ActivityIntroTutorialBindingImpl(View root, Object[] bindings) {
        // Parent order is button (slot 4), pager (slot 1), tabs (slot 3), not slot order.
        super(null, root
            , (Button) bindings[4]
            , (ViewPager2) bindings[1]
            , (TabLayout) bindings[3]
            );
        Space placeholderView = (Space) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings; until it runs, hasPendingBindings reports true.
        requestRebind();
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
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Resetting the flag is the whole pass, because no view receives a bound value.
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
