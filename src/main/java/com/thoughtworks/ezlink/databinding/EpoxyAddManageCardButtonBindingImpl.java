/*
 * Binds a single button row whose only bound value is a click listener. Setters record changes as
 * bits in mDirtyFlags under the instance lock and call requestRebind(). executeBindings() then
 * takes and clears those bits in one locked step, and applies the listener when bit 2 or bit 4 is
 * set.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.AddManageCardButtonCell;

public class EpoxyAddManageCardButtonBindingImpl extends EpoxyAddManageCardButtonBinding  {

    public final FrameLayout rootLayout;

    /**
     * Starts with every bit set so the first executeBindings() pass applies every binding. Bit 2 marks the
     * listener and bit 4 a full rebind.
     */
    public long mDirtyFlags = -1L;

    public EpoxyAddManageCardButtonBindingImpl(View view) {
        // Collects two views: slot 0 is the root FrameLayout and slot 1 is the button handed to
        // the base class.
        this(view, mapBindings(null, view, 2, null, null));
    }

    private EpoxyAddManageCardButtonBindingImpl(View root, Object[] bindings) {
        super(null, root, (Button) bindings[1]);
        // Clears the tag that identified the view while bindings were mapped.
        this.addManageButton.setTag(null);
        rootLayout = (FrameLayout) bindings[0];
        rootLayout.setTag(null);

        // Registers this binding on the root so it can be looked up from the view later.
        root.setTag(R.id.dataBinding, this);
        // Replaces the initial all-ones value with bit 4 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter that runs during the
        // pass sets fresh bits for another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = mClickListener;
        if ((dirtyFlags & 6L) != 0) {
            this.addManageButton.setOnClickListener(clickListener);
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
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            // the cell is accepted but not bound in this layout
            AddManageCardButtonCell cell = (AddManageCardButtonCell) variable;
        }
        else if (10 == variableId) {
            this.mClickListener = (View.OnClickListener) variable;
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(10);
            requestRebind();
        }
        else {
            // Unknown ids return false so the caller can tell the variable was not taken.
            variableSet = false;
        }
        return variableSet;
    }
}
