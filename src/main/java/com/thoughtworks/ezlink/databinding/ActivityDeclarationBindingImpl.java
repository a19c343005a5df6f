/*
 * Concrete binding for the declaration form. The constructor maps 15 views of the inflated
 * LinearLayout tree by id into an array and casts the slots the parent needs into its constructor,
 * in the parent's parameter order. It then tags the root with itself. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under the object lock; executeBindings
 * writes nothing to the views and only resets the flags.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.thoughtworks.ezlink.R;

public class ActivityDeclarationBindingImpl extends ActivityDeclarationBinding  {

    /**
     * Slot indices run from 1 to 14, and slot 0 is the root LinearLayout. The constructor depends
     * on these exact numbers: for example, slot 14 becomes confirmButton and slot 7 becomes
     * readMoreLessButton.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.edit_text_can_id, 2);
        sViewsWithIds.put(R.id.card_name_layout, 3);
        sViewsWithIds.put(R.id.edit_text_card_name, 4);
        sViewsWithIds.put(R.id.tv_psa, 5);
        sViewsWithIds.put(R.id.ll_read_more, 6);
        sViewsWithIds.put(R.id.button_read_more_less, 7);
        sViewsWithIds.put(R.id.iv_arrow, 8);
        sViewsWithIds.put(R.id.tv_declare_header, 9);
        sViewsWithIds.put(R.id.radio_group, 10);
        sViewsWithIds.put(R.id.radio_button_belong, 11);
        sViewsWithIds.put(R.id.tv_consent_header, 12);
        sViewsWithIds.put(R.id.cb_consent, 13);
        sViewsWithIds.put(R.id.btn_confirm, 14);
    }

    public ActivityDeclarationBindingImpl(View root) {
        // 15 is the highest slot, 14, plus one for the root.
        this(root, mapBindings(null, root, 15, null, sViewsWithIds));
    }
    private ActivityDeclarationBindingImpl(View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order: slot 14 comes first
        // because confirmButton is the parent's first parameter.
        super(null, root
            , (MaterialButton) bindings[14]
            , (TextView) bindings[7]
            , (TextInputLayout) bindings[3]
            , (CheckBox) bindings[13]
            , (TextInputEditText) bindings[2]
            , (TextInputEditText) bindings[4]
            , (ImageView) bindings[8]
            , (LinearLayout) bindings[6]
            , (RadioGroup) bindings[10]
            , (TextView) bindings[12]
            , (TextView) bindings[9]
            , (TextView) bindings[5]
            );
        RadioButton belongButton = (RadioButton) bindings[11];
        Toolbar toolbar = (Toolbar) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        // Lets the binding be found from its root view through the dataBinding tag key.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // A single bit stands for a full rebind. Any nonzero value keeps
                // hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The flags are read under the same lock that invalidateAll and executeBindings write
            // under, so a concurrent rebind request is not missed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // This layout has no variable ids; every id gets true back and nothing is stored.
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
            // Resetting to 0 is the whole binding pass; a later invalidateAll sets the bit again.
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
