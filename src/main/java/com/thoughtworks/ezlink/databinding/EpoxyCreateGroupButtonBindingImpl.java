/*
 * Binds the create-group button row: the cell's state picks the button's background and text
 * colour, the cell's group limit fills the info text, and the listener goes on the button.
 * setVariable() and setCell() record changes as bits in mDirtyFlags, with 1 for the listener and 2
 * for the cell, then request a rebind. invalidateAll() sets bit 4, which counts as both.
 * executeBindings() takes and clears the bits under the lock and reapplies only the parts whose
 * bits were set.
 */
package com.thoughtworks.ezlink.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.library.R;

import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.CreateGroupButtonCell;

public class EpoxyCreateGroupButtonBindingImpl extends EpoxyCreateGroupButtonBinding  {

    public final TextView infoText;

    /**
     * Bit 1 marks the listener, bit 2 the cell and bit 4 a full rebind; the constructor's
     * invalidateAll() replaces the initial -1 with 4.
     */
    public long mDirtyFlags = -1L;

    public EpoxyCreateGroupButtonBindingImpl(View view) {
        // Three slots: 0 is the root LinearLayout, 1 the button and 2 the info text.
        this(view, mapBindings(null, view, 3, null, null));
    }

    private EpoxyCreateGroupButtonBindingImpl(View root, Object[] bindings) {
        super(null, root, (Button) bindings[1]);
        this.button.setTag(null);
        // The root is only untagged, not kept in a field.
        final LinearLayout l = (LinearLayout) bindings[0];
        l.setTag(null);
        this.infoText = (TextView) bindings[2];
        this.infoText.setTag(null);

        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter racing with this pass leaves its bits for
        // the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        View.OnClickListener clickListener = mClickListener;
        CreateGroupButtonCell Cell = mCreateGroupCell;
        // Example: after invalidateAll() the flags are 4, so 4 & 5 and 4 & 6 are both nonzero;
        // after setCell() alone the flags are 2, so 2 & 5 is 0 and only the cell part runs.
        boolean listenerChanged = (dirtyFlags & 5L) != 0;
        boolean cellChanged = (dirtyFlags & 6L) != 0;
        int textColor = 0;
        Drawable background;
        String infoString;

        if (cellChanged) {
            int backgroundRes;
            int textColorRes;
            int groupLimit;
            if (Cell != null) {
                // maps the cell state (by ordinal: NO_GROUP, ONE_GROUP, MAX_GROUP) to the branch of the state switch
                int[] stateBranches = {1, 2, 3};
                // Both switches use the same index, so background and text colour always come from
                // the same branch: 1 gives the unselected background with white text, 2 the
                // one-group background with link-blue text, and anything else the disabled
                // background with grey text.
                switch (stateBranches[Cell.getState().ordinal()]) {
                    case 1:
                        backgroundRes = com.thoughtworks.ezlink.R.drawable.btn_primary_bg_unselected;
                        break;
                    case 2:
                        backgroundRes = com.thoughtworks.ezlink.R.drawable.btn_primary_bg_one_group_create_family;
                        break;
                    default:
                        backgroundRes = com.thoughtworks.ezlink.R.drawable.btn_primary_bg_disable_create_family;
                        break;
                }
                switch (stateBranches[Cell.getState().ordinal()]) {
                    case 1:
                        textColorRes = com.thoughtworks.ezlink.R.color.talritix_white;
                        break;
                    case 2:
                        textColorRes = com.thoughtworks.ezlink.R.color.ewallet_blue_link;
                        break;
                    default:
                        textColorRes = com.thoughtworks.ezlink.R.color.nav_icon_grey;
                        break;
                }
                groupLimit = Cell.getMaxGroup();
            }
            else {
                textColorRes = 0;
                groupLimit = 0;
                backgroundRes = 0;
            }
            background = getRoot().getContext().getResources().getDrawable(backgroundRes);
            textColor = getRoot().getContext().getResources().getColor(textColorRes);
            // The limit is the single format argument, so a cell reporting 3 formats the string
            // with 3.
            infoString = String.format(infoText.getResources().getString(com.thoughtworks.ezlink.R.string.you_can_have_up_to_placeholder_groups), Integer.valueOf(groupLimit));
        }
        else {
            infoString = null;
            background = null;
        }
        if (cellChanged) {
            this.button.setBackground(background);
            this.button.setTextColor(textColor);
            TextViewBindingAdapter.setText(infoText, infoString);
        }
        if (listenerChanged) {
            this.button.setOnClickListener(clickListener);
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

    /**
     * Id 5 goes through setCell() and id 21 sets bit 1; any other id returns false so the caller
     * knows the variable was not taken.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setCell((CreateGroupButtonCell) variable);
        }
        else if (21 == variableId) {
            this.mClickListener = (View.OnClickListener) variable;
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(21);
            requestRebind();
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the cell, sets bit 2 and notifies id 5, the same id setVariable() routes here.
     */
    public final void setCell(CreateGroupButtonCell Cell) {
        this.mCreateGroupCell = Cell;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }
}
