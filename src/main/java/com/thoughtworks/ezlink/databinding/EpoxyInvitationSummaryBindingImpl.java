/*
 * Shows the cell's invitation count as a quantity string in one text view. setVariable() accepts
 * only id 5: it stores the cell, sets bit 1 and requests a rebind. executeBindings() takes and
 * clears the mask, and when bit 1 or the full rebind bit 2 is set it formats the text and sets it.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.InvitationSummaryCell;

public class EpoxyInvitationSummaryBindingImpl extends EpoxyInvitationSummaryBinding  {

    // dirty bits: 1 = cell, 2 = full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * The text view in slot 1 of the bindings array, which is the only bound view.
     */
    public final TextView mboundView1;

    public EpoxyInvitationSummaryBindingImpl(View root) {
        // Two slots: the root card at 0 and the text view at 1.
        this(root, mapBindings(null, root, 2, null, null));
    }
    private EpoxyInvitationSummaryBindingImpl(View root, Object[] bindings) {
        super(null, root, 0);
        ((CardView) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
            // Only this one id is recognised. Every other id returns false and changes nothing.
            if (5 == variableId) {
                this.mCell = (InvitationSummaryCell) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(5);
                requestRebind();
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so the count text changes only when the cell is set again or
        // everything is invalidated.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InvitationSummaryCell cell = mCell;
        int cellInvitationCount = 0;
        String pluralsInvitation = null;
        String pluralsInvitationInt = null;
        // Mask 0x3 is the cell bit (1) or the full rebind bit (2). A null cell leaves the count at
        // 0, and 0 is still passed to the plural lookup.
        if ((dirtyFlags & 0x3L) != 0) {
            if (cell != null) {
                cellInvitationCount = cell.getInvitationCount();
            }

            android.content.res.Resources textViewResources = mboundView1.getResources();
            // The count is used twice: as the quantity that selects the plural form for the
            // locale, and as the format argument substituted into that form.
            pluralsInvitation = textViewResources.getQuantityString(com.thoughtworks.ezlink.R.plurals.invitation, cellInvitationCount, cellInvitationCount);
            android.content.res.Resources textViewResources1 = mboundView1.getResources();
            pluralsInvitationInt = textViewResources1.getQuantityString(com.thoughtworks.ezlink.R.plurals.invitation, cellInvitationCount, cellInvitationCount);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText() skips the write when the new text matches what the
            // view already shows.
            TextViewBindingAdapter.setText(this.mboundView1, pluralsInvitationInt);
        }
    }
}
