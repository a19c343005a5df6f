/*
 * Binds an invitation card: the title text shows a string resource formatted with the cell's group
 * name and inviter name, the action text gets the primary listener and the message text gets the
 * decline listener. Each setter stores its value, ORs its bit into mDirtyFlags under the object's
 * lock and calls requestRebind(). executeBindings() later takes and clears the mask and writes
 * only the views whose bits are set. Bit 8, set by invalidateAll(), falls inside every mask, so a
 * full pass touches all three views.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.GroupInvitationCell;

public class EpoxyGroupInvitationBindingImpl extends EpoxyGroupInvitationBinding  {

    /**
     * Maps the invitation text view's id to slot 4 of the array mapBindings() fills, so that view
     * is found even though no data is bound to it.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // dirty bits: 1 = decline listener, 2 = primary listener, 4 = cell, 8 = full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sViewsWithIds.put(R.id.text_invitation, 4);
    }

    public EpoxyGroupInvitationBindingImpl(View root) {
        // Five slots: slot 0 is the root card, slots 1 to 3 are the three text views handed to the
        // superclass, and slot 4 is the invitation text view from sViewsWithIds.
        this(root, mapBindings(null, root, 5, null, sViewsWithIds));
    }
    private EpoxyGroupInvitationBindingImpl(View root, Object[] bindings) {
        super(null, root
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        TextView textInvitation = (TextView) bindings[4];
        ((CardView) bindings[0]).setTag(null);
        // mapBindings() has already used these tags to locate the views, so they are cleared here.
        this.actionText.setTag(null);
        this.messageText.setTag(null);
        this.titleText.setTag(null);
        // Storing the binding under the dataBinding tag key lets code that holds only the root
        // view get this binding back.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        // invalidateAll() replaces the all-ones start value with only the full rebind bit (8), so the first
        // pass refreshes every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending bits are dropped; bit 8 already
                // covers every view.
                mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The mask is read under the same lock the setters write under, so any bit set and not
            // yet applied counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Id 22 is handled inline rather than through a setter. It sets bit 1, which, like bit
            // 8, gates the decline listener on messageText.
            if (22 == variableId) {
                this.mDeclineClickListener = (View.OnClickListener) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(22);
                requestRebind();
            }
            else if (8 == variableId) {
                setPrimaryClickListener((View.OnClickListener) variable);
            }
            else if (5 == variableId) {
                setCell((GroupInvitationCell) variable);
            }
            else {
                // An unknown id leaves all state unchanged and returns false.
                variableSet = false;
            }
        return variableSet;
    }

    public final void setPrimaryClickListener(View.OnClickListener PrimaryClickListener) {
        this.mAcceptClickListener = PrimaryClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }
    public final void setCell(GroupInvitationCell Cell) {
        this.mInvitationCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so a field change never marks anything dirty.
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means a setter that runs during this
        // pass sets its bit in a fresh mask and requests another rebind, so its change is not
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener declineClickListener = mDeclineClickListener;
        View.OnClickListener primaryClickListener = mAcceptClickListener;
        GroupInvitationCell cell = mInvitationCell;
        String viewTextResourcesHasInvitedYouToJoinCellGroupNameCellInviterName = null;
        // Mask 0xc is the cell bit (4) or the full rebind bit (8). For example, after setCell()
        // alone the mask is 4, so only the title is recomputed and both listeners stay as they
        // were.
        if ((dirtyFlags & 0xcL) != 0) {
            String cellInviterName = null;
            // With a null cell both format arguments stay null and the title is still formatted
            // and set. The variable first holds the group name and is then overwritten by the
            // formatted title.
            if (cell != null) {
                viewTextResourcesHasInvitedYouToJoinCellGroupNameCellInviterName = cell.groupName;
                cellInviterName = cell.inviterName;
            }
            android.content.res.Resources mboundView3Resources = titleText.getResources();
            viewTextResourcesHasInvitedYouToJoinCellGroupNameCellInviterName = mboundView3Resources.getString(R.string.has_invited_you_to_join, viewTextResourcesHasInvitedYouToJoinCellGroupNameCellInviterName, cellInviterName);
        }
        // Mask 0xa is the primary listener bit (2) or the full rebind bit (8). A null listener is
        // passed through and removes any earlier one.
        if ((dirtyFlags & 0xaL) != 0) {

            this.actionText.setOnClickListener(primaryClickListener);
        }
        // Mask 0x9 is the decline listener bit (1) or the full rebind bit (8).
        if ((dirtyFlags & 0x9L) != 0) {

            this.messageText.setOnClickListener(declineClickListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewTextResourcesHasInvitedYouToJoinCellGroupNameCellInviterName);
        }
    }
}
