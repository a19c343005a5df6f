/*
 * Binds the forgotten-password OTP layout with no variables and no observed fields, so its only
 * state is a dirty-flag word. invalidateAll() sets that word to 0x1 and executeBindings() clears
 * it, both under the instance lock, and no view is written during a binding pass.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.thoughtworks.ezlink.R;

public class FragmentForgetPasswordOtpBindingImpl extends FragmentForgetPasswordOtpBinding  {

    /**
     * Maps twelve layout ids to slots 1 to 12; slot 0 has no entry.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.content_layout, 2);
        sViewsWithIds.put(R.id.text_description, 3);
        sViewsWithIds.put(R.id.label_mobile, 4);
        sViewsWithIds.put(R.id.layout_username, 5);
        sViewsWithIds.put(R.id.edit_mobile, 6);
        sViewsWithIds.put(R.id.label_email, 7);
        sViewsWithIds.put(R.id.layout_password, 8);
        sViewsWithIds.put(R.id.edit_email, 9);
        sViewsWithIds.put(R.id.cvBanner, 10);
        sViewsWithIds.put(R.id.textView17, 11);
        sViewsWithIds.put(R.id.btn_next, 12);
    }

    /**
     * Hands the root and its ConstraintLayout straight to the base binding; the constructor does
     * not call invalidateAll().
     */
    public FragmentForgetPasswordOtpBindingImpl(Object bindingComponent, View root, ConstraintLayout rootLayout) {
        super(bindingComponent, root, rootLayout);
    }

    /**
     * Replaces all flags with the single bit 0x1, not OR-ing it in, and then calls requestRebind().
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is set. The read uses the same lock that invalidateAll() and executeBindings() write under.
     */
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
    public final boolean setVariable(int variableId, Object variable) {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
