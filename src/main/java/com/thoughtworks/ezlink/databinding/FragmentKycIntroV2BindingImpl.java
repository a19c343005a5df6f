/*
 * Concrete binding for the KYC intro v2 layout. The public constructor collects four views with
 * mapBindings(), hands two of them to the base, tags the root with this binding and marks it
 * dirty. Binding passes write no views; they only reset the flag word.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;

public class FragmentKycIntroV2BindingImpl extends FragmentKycIntroV2Binding  {

    /**
     * Slots 1 to 3 come from this table; slot 0 is the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView18, 1);
        sViewsWithIds.put(R.id.tvDescription, 2);
        sViewsWithIds.put(R.id.ivRetrieve, 3);
    }

    public FragmentKycIntroV2BindingImpl(View root) {
        // Four slots: the root plus the three ids in sViewsWithIds.
        this(root, mapBindings(null, root, 4, null, sViewsWithIds));
    }
    private FragmentKycIntroV2BindingImpl(View root, Object[] bindings) {
        super(null, root, (ImageView) bindings[3], (TextView) bindings[2]);
        // Slot 1 stays a local, and no field keeps it.
        ImageView imageView18 = (ImageView) bindings[1];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under the library's dataBinding tag, so it can be found
        // from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Called last, after every field is assigned, because it calls requestRebind().
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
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
    public final boolean setVariable(int variableId, Object variable) {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
