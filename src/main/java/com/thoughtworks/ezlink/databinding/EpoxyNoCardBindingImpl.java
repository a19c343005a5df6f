/*
 * Binding for the layout shown when there are no cards. Its only data binding attaches the click
 * listener to btnGoToCards. setVariable() stores the listener for id 9, sets bit 1 and requests a
 * rebind, while id 5 is taken but ignored. executeBindings() takes and clears the mask and sets
 * the listener when bit 1 or the full rebind bit 4 is set.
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
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.NoCardCell;

public class EpoxyNoCardBindingImpl extends EpoxyNoCardBinding  {

    /**
     * Maps four id'd views to slots 2 to 5 so that mapBindings() finds them; no data is bound to
     * any of them.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // dirty bits: 1 = click listener, 2 = cell, 4 = full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final FrameLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.clNoMemberYet, 2);
        sViewsWithIds.put(R.id.ivNoMemberYet, 3);
        sViewsWithIds.put(R.id.tvNoCardsYet, 4);
        sViewsWithIds.put(R.id.tvNoCardsYetDes, 5);
    }

    public EpoxyNoCardBindingImpl(View root) {
        // Six slots: the root frame at 0, the button at 1, and the four id'd views at 2 to 5.
        this(root, mapBindings(null, root, 6, null, sViewsWithIds));
    }
    private EpoxyNoCardBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (PrimaryLoadingButton) bindings[1]
            );
        ConstraintLayout clNoMemberYet = (ConstraintLayout) bindings[2];
        AppCompatImageView ivNoMemberYet = (AppCompatImageView) bindings[3];
        AppCompatTextView tvNoCardsYet = (AppCompatTextView) bindings[4];
        AppCompatTextView tvNoCardsYetDes = (AppCompatTextView) bindings[5];
        // The button's tag was already used by mapBindings() to locate it, so it is cleared here.
        this.btnGoToCards.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The root carries this binding under the dataBinding key, so the binding can be reached
        // from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is an assignment, so any pending listener bit is dropped; bit 4 already
                // covers the listener write.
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
            // Id 9 is the listener. Unlike the cell, it changes state and requests a rebind.
            if (9 == variableId) {
                this.mClickListener = (View.OnClickListener) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(9);
                requestRebind();
            }
            else if (5 == variableId) {
                // the cell is accepted but nothing in this layout is bound to it
                NoCardCell cell = (NoCardCell) variable;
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
        // 0x5 is listener (1) or full rebind (4). Bit 2 is never raised by setVariable(), so it never
        // triggers this write.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null listener is passed through and removes any earlier one.
            this.btnGoToCards.setOnClickListener(clickListener);
        }
    }
}
