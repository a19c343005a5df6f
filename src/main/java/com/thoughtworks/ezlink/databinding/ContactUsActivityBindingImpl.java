/*
 * Builds the contact screen binding from an inflated root view. mapBindings walks the hierarchy
 * into an eight-slot array, the private constructor casts the slots into the superclass fields,
 * and the instance tags itself on the root. Only a pending-rebind bit is tracked, and
 * executeBindings writes nothing to the views.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.thoughtworks.ezlink.R;

public class ContactUsActivityBindingImpl extends ContactUsActivityBinding  {

    /**
     * Gives the slot number for each view found by id; slot 0 is the root constraint layout and
     * slots one to seven follow these ids.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.hotlineTv, 2);
        sViewsWithIds.put(R.id.callUsBtn, 3);
        sViewsWithIds.put(R.id.emailTv, 4);
        sViewsWithIds.put(R.id.emailUsBtn, 5);
        sViewsWithIds.put(R.id.bottomLayout, 6);
        sViewsWithIds.put(R.id.dropEnquiryBtn, 7);
    }

    /**
     * Starts with every bit set, so a binding is already pending during construction; the
     * constructor's invalidateAll then narrows it to bit zero.
     */
    public long dirtyFlags = -1L;
    public ContactUsActivityBindingImpl(View root) {
        this(root, mapBindings(null, root, 8, null, sViewsWithIds));
    }

    // Receives the mapped views so they can be handed to the superclass constructor.
    private ContactUsActivityBindingImpl(View root, Object[] bindings) {
        super(null, root
        , (MaterialButton) bindings[3]
        , (MaterialButton) bindings[7]
        , (TextView) bindings[4]
        , (MaterialButton) bindings[5]
        , (TextView) bindings[2]
        , (Toolbar) bindings[1]
        );
        LinearLayout bottomLayout = (LinearLayout) bindings[6];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under the data binding tag, which lets the library find
        // it again from the view.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        return true;
    }
}
