/*
 * Connects a result screen's layout to its base binding type. A fixed table gives seven view ids
 * slots in an array, and mapBindings fills that array from the root view. The private constructor
 * then hands the typed views to the superclass. No variables or observed fields are bound, so the
 * other methods only set, test and clear a dirty flag.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.R;

public class FragmentPbaBaseResultBindingImpl extends FragmentPbaBaseResultBinding  {

    /**
     * Maps each layout view id to its slot in the bindings array. Slot 0 has no entry; the
     * constructor reads it as the root ConstraintLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.status_icon, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.detail, 4);
        sViewsWithIds.put(R.id.nestedScrollView, 5);
        sViewsWithIds.put(R.id.content, 6);
        sViewsWithIds.put(R.id.button, 7);
    }

    public FragmentPbaBaseResultBindingImpl(View root) {
        // The size 8 is the highest slot, 7, plus one for the root; a smaller array would have no
        // room for slot 7.
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }
    private FragmentPbaBaseResultBindingImpl(View root, Object[] bindings) {
        // Views go in the superclass's parameter order, not slot order, so slot 7, the button,
        // comes first.
        super(null, root
            , (MaterialButton) bindings[7]
            , (FrameLayout) bindings[6]
            , (TextView) bindings[4]
            , (AppCompatImageView) bindings[2]
            , (TextView) bindings[3]
            , (Toolbar) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);

        // Stores this binding on the root under the data-binding key so it can be found from that
        // view. invalidateAll then replaces the all-ones default with 0x1 and queues a rebind.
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
        boolean variableSet = true;
        return variableSet;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
