/*
 * Binds a notification row: the cell's message goes into a text view and the click listener goes
 * onto an image view. setVariable() routes id 20 to the listener and id 5 to setCell(); each sets
 * its dirty bit and requests a rebind. executeBindings() takes and clears the mask and applies
 * only the parts whose bits are set.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.MemberNotificationCell;

public class EpoxyMemberNotificationBindingImpl extends EpoxyMemberNotificationBinding  {

    // dirty bits: 1 = click listener, 2 = cell, 4 = full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Slot 1 holds the message text and slot 2 holds the clickable image.
     */
    public final TextView mboundView1;
    public final ImageView mboundView2;

    public EpoxyMemberNotificationBindingImpl(View root) {
        // Three slots and no id map: the root layout and the two bound views.
        this(root, mapBindings(null, root, 3, null, null));
    }
    private EpoxyMemberNotificationBindingImpl(View root, Object[] bindings) {
        super(null, root, 0);
        ((LinearLayout) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // invalidateAll() leaves only the full rebind bit (4), so the first pass sets both the text and the
        // listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
            // Id 20 is stored inline and sets bit 1.
            if (20 == variableId) {
                this.mClickListener = (View.OnClickListener) variable;
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                notifyPropertyChanged(20);
                requestRebind();
            }
            else if (5 == variableId) {
                setCell((MemberNotificationCell) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public final void setCell(MemberNotificationCell Cell) {
        this.mCell = Cell;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are tracked, so a new message shows only after setCell() or
        // invalidateAll() sets a bit that covers the cell.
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
        MemberNotificationCell cell = mCell;
        // The message is read only when the cell bit or the full rebind bit is set and the cell is
        // not null; otherwise it stays null. For example, setCell(null) sets bit 2, so the text
        // view receives null.
        String cellMessage = (dirtyFlags & 0x6L) != 0 && cell != null ? cell.getMessage() : null;
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, cellMessage);
        }
        // Mask 0x5 is the listener bit (1) or the full rebind bit (4), so setting only the cell
        // leaves the image's listener as it was.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView2.setOnClickListener(clickListener);
        }
    }
}
