/*
 * Concrete binding for the message detail layout, whose root is a ConstraintLayout with two
 * guidelines. The constructor maps seven slots by view id, passes the three text views and the
 * toolbar to the parent, tags the root with this binding and requests the first pass. The
 * dirty-flag methods all guard mDirtyFlags with the object lock. The binding pass only resets the
 * flags, since nothing is bound into the views.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;

public class ActivityInboxMsgDetailBindingImpl extends ActivityInboxMsgDetailBinding  {

    /**
     * Slots 2 to 4 are the title, date and content views; the parent takes them in reverse,
     * content first, as the constructor shows.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.title_tv, 2);
        sViewsWithIds.put(R.id.date_tv, 3);
        sViewsWithIds.put(R.id.content_tv, 4);
        sViewsWithIds.put(R.id.left, 5);
        sViewsWithIds.put(R.id.right, 6);
    }

    public ActivityInboxMsgDetailBindingImpl(View root) {
        // The array size 7 covers root slot 0 plus slots 1 to 6.
        this(root, mapBindings(null, root, 7, null, sViewsWithIds));
    }
    private ActivityInboxMsgDetailBindingImpl(View root, Object[] bindings) {
        // Parent order is content (slot 4), date (slot 3), title (slot 2), toolbar (slot 1); a
        // wrong slot here would hand a view to the wrong field.
        super(null, root
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (Toolbar) bindings[1]
            );
        Guideline leftGuideline = (Guideline) bindings[5];
        Guideline rightGuideline = (Guideline) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // Called last, so every field is set before the rebind is scheduled.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses; executeBindings sets it back to 0.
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
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
