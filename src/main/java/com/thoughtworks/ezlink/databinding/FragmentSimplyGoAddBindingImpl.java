/*
 * Builds the add-card binding from a root CoordinatorLayout. A table assigns twenty-four view ids
 * to slots 1 to 24, and mapBindings fills a twenty-five-slot array. Nine of those slots become the
 * superclass's typed fields. No variables are bound, so invalidateAll sets a single dirty bit,
 * hasPendingBindings reports it and executeBindings only clears it.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;

public class FragmentSimplyGoAddBindingImpl extends FragmentSimplyGoAddBinding  {

    /**
     * Each entry fixes a view's slot. For example, tvPoint3 maps to 20, and the constructor passes
     * slot 20 as the superclass's tvPoint3.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.imageView3, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvHuawei, 4);
        sViewsWithIds.put(R.id.cvHuawei, 5);
        sViewsWithIds.put(R.id.imageView6, 6);
        sViewsWithIds.put(R.id.textView27, 7);
        sViewsWithIds.put(R.id.imageView7, 8);
        sViewsWithIds.put(R.id.textView29, 9);
        sViewsWithIds.put(R.id.cvNoNfc, 10);
        sViewsWithIds.put(R.id.imageView8, 11);
        sViewsWithIds.put(R.id.textView36, 12);
        sViewsWithIds.put(R.id.cvWhatYouNeed, 13);
        sViewsWithIds.put(R.id.textView24, 14);
        sViewsWithIds.put(R.id.textView28, 15);
        sViewsWithIds.put(R.id.textView30, 16);
        sViewsWithIds.put(R.id.textView31, 17);
        sViewsWithIds.put(R.id.textView25, 18);
        sViewsWithIds.put(R.id.textView26, 19);
        sViewsWithIds.put(R.id.tvPoint3, 20);
        sViewsWithIds.put(R.id.textView32, 21);
        sViewsWithIds.put(R.id.textView35, 22);
        sViewsWithIds.put(R.id.point4Group, 23);
        sViewsWithIds.put(R.id.btnNext, 24);
    }

    public FragmentSimplyGoAddBindingImpl(View root) {
        // 25 is the highest slot, 24, plus one for the root at slot 0.
        this(root, mapBindings(null, root, 25, null, sViewsWithIds));
    }
    private FragmentSimplyGoAddBindingImpl(View root, Object[] bindings) {
        // Each cast must match that view's type in the layout, or construction fails with
        // ClassCastException.
        super(null, root
            , (Button) bindings[24]
            , (CardView) bindings[5]
            , (CardView) bindings[10]
            , (CardView) bindings[13]
            , (Group) bindings[23]
            , (Toolbar) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[20]
            , (TextView) bindings[3]
            );
        ((CoordinatorLayout) bindings[0]).setTag(null);

        // The tag under the data-binding key links the root back to this binding; invalidateAll
        // follows so that a rebind is queued.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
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
        // Every id is accepted and true is returned, though no value is stored.
        boolean variableSet = true;
        return variableSet;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
