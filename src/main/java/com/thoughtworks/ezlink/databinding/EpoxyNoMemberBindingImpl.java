/*
 * Binding for the layout shown when there are no members. The only bound data is the click
 * listener on btnAddNewPayee. Id 11 stores the listener, sets bit 2 and requests a rebind, while
 * id 5 is taken without any effect. executeBindings() takes and clears the mask and attaches the
 * listener when bit 2 or the full rebind bit 4 is set.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.button.PrimaryLoadingButton;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.NoMemberCell;

public class EpoxyNoMemberBindingImpl extends EpoxyNoMemberBinding  {

    /**
     * Maps four id'd views to slots 2 to 5 so that mapBindings() finds them; no data is bound to
     * them.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // dirty bits: 1 = cell, 2 = click listener, 4 = full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final FrameLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.clNoMemberYet, 2);
        sViewsWithIds.put(R.id.ivNoMemberYet, 3);
        sViewsWithIds.put(R.id.tvNoMemberYet, 4);
        sViewsWithIds.put(R.id.tvNoMemberYetDes, 5);
    }

    public EpoxyNoMemberBindingImpl(View root) {
        // Six slots: the root frame at 0, the button at 1, and the four id'd views at 2 to 5.
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }
    private EpoxyNoMemberBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (PrimaryLoadingButton) bindings[1]
            );
        ConstraintLayout clNoMemberYet = (ConstraintLayout) bindings[2];
        AppCompatImageView ivNoMemberYet = (AppCompatImageView) bindings[3];
        AppCompatTextView tvNoMemberYet = (AppCompatTextView) bindings[4];
        AppCompatTextView tvNoMemberYetDes = (AppCompatTextView) bindings[5];
        this.btnAddNewPayee.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // invalidateAll() sets only bit 4, so the first pass attaches the listener whether or not one was set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is an assignment, so any pending listener bit is replaced by bit 4, which
                // also covers the listener.
                mDirtyFlags = 0x4L;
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
            // Id 5 returns true without setting a bit, so it triggers no rebind.
            if (5 == variableId) {
                // the cell is accepted but nothing in this layout is bound to it
                NoMemberCell cell = (NoMemberCell) variable;
            }
            else if (11 == variableId) {
                // The listener takes bit 2 here, the bit that the 0x6 mask in executeBindings()
                // tests.
                this.mClickListener = (View.OnClickListener) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                notifyPropertyChanged(11);
                requestRebind();
            }
            else {
                // An unrecognised id returns false and changes nothing.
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
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickListener = mClickListener;
        // Mask 0x6 is the listener bit (2) or the full rebind bit (4). For example, after
        // setVariable(11, l) the mask is 2, and 2 & 6 = 2, so l is attached.
        if ((dirtyFlags & 0x6L) != 0) {

            // A null listener is passed through and removes any earlier one.
            this.btnAddNewPayee.setOnClickListener(clickListener);
        }
    }
}
