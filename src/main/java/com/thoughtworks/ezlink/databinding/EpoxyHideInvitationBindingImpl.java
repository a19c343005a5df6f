/*
 * Binds one text view: its text is one of two string resources chosen by the cell's hidden flag,
 * and its click listener comes from the variable with id 13. Each setter ORs a bit into
 * mDirtyFlags and requests a rebind. executeBindings() then takes and clears the mask and updates
 * the text, the listener, or both, depending on which bits were set.
 */
package com.thoughtworks.ezlink.databinding;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.HideInvitationCell;

public class EpoxyHideInvitationBindingImpl extends EpoxyHideInvitationBinding  {

    // dirty bits: 1 = click listener, 2 = cell, 4 = full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * The root view, which is the only view this layout binds.
     */
    public final TextView mboundView0;

    public EpoxyHideInvitationBindingImpl(View root) {
        // There is one slot and no id map, because the root text view is the whole layout.
        this(root, mapBindings(null, root, 1, null, null));
    }
    private EpoxyHideInvitationBindingImpl(View root, Object[] bindings) {
        super(null, root, 0);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // invalidateAll() keeps only the full rebind bit (4), overriding the all-ones start value.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 4 alone matches both masks in executeBindings(), so the next pass sets both
                // the text and the listener.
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
            // Id 13 stores the listener inline and sets bit 1. Id 5 goes through setCell(), which
            // sets bit 2.
            if (13 == variableId) {
                this.mClickListener = (View.OnClickListener) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(13);
                requestRebind();
            }
            else if (5 == variableId) {
                setCell((HideInvitationCell) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public final void setCell(HideInvitationCell Cell) {
        this.mCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are tracked, so a change inside the cell shows only on a later pass
        // that covers the cell bit, such as one after setCell() or invalidateAll().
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
        HideInvitationCell cell = mCell;
        boolean cellHidden = false;
        String cellHiddenViewInvitationsHideInvitations = null;
        // Mask 0x6 is the cell bit (2) or the full rebind bit (4). A null cell leaves cellHidden
        // false, so the text falls back to the hide_invitations string.
        if ((dirtyFlags & 0x6L) != 0) {
            if (cell != null) {
                cellHidden = cell.hidden;
            }
            if((dirtyFlags & 0x6L) != 0) {
                    dirtyFlags |= cellHidden ? 0x10L : 0x8L;
            }


            // Example: hidden true gives the view_invitations string and hidden false gives the
            // hide_invitations string.
            if (cellHidden) {
                    Resources textViewResources = mboundView0.getResources();
                    cellHiddenViewInvitationsHideInvitations = textViewResources.getString(com.thoughtworks.ezlink.R.string.view_invitations);
            }
            else {
                    Resources textViewResources = mboundView0.getResources();
                    cellHiddenViewInvitationsHideInvitations = textViewResources.getString(com.thoughtworks.ezlink.R.string.hide_invitations);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView0, cellHiddenViewInvitationsHideInvitations);
        }
        // Mask 0x5 is the listener bit (1) or the full rebind bit (4), so setting only the cell
        // leaves the listener untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
    }
}
