/*
 * Binding for the member header, which binds no data. It finds the root frame and the subtitle
 * view, tags the root with itself, and accepts id 5 without storing anything. The dirty mask only
 * tracks whether a pass has run: invalidateAll() sets bit 2 and executeBindings() clears it.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MemberHeaderCell;

public class EpoxyMemberHeaderBindingImpl extends EpoxyMemberHeaderBinding  {

    /**
     * Maps the subtitle view's id to slot 1 so that mapBindings() finds it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final FrameLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.tvMemberListSubtitle, 1);
    }

    public EpoxyMemberHeaderBindingImpl(View root) {
        // Two slots: the root frame at 0 and the subtitle at 1.
        this(root, mapBindings(null, root, 2, null, sViewsWithIds));
    }
    private EpoxyMemberHeaderBindingImpl(View root, Object[] bindings) {
        super(null, root, 0);
        AppCompatTextView tvMemberListSubtitle = (AppCompatTextView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 2 keeps hasPendingBindings() true until the next executeBindings() call.
                mDirtyFlags = 0x2L;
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
            // Returning true for id 5 tells the caller the variable was taken, even though it
            // changes nothing and requests no rebind.
            if (5 == variableId) {
                // the cell is accepted but nothing in this layout is bound to it
                MemberHeaderCell cell = (MemberHeaderCell) variable;
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // There are no masks to test here. Clearing is enough for hasPendingBindings() to report no pending work.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
