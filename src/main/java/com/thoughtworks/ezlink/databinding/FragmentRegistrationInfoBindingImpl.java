/*
 * Builds the registration form binding from a root view. A table assigns sixteen view ids to slots
 * 1 to 16, and mapBindings fills a seventeen-slot array. Six of those slots become the
 * superclass's typed fields. setVariable accepts a fragment under id 6 and a view model under id
 * 27, and a rebind only clears the dirty flag.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.button.PrimaryLoadingButton;
import com.thoughtworks.ezlink.ui.input.FormInput;
import com.thoughtworks.ezlink.workflows.register_v2.info.RegistrationInfoFragment;
import com.thoughtworks.ezlink.workflows.register_v2.info.RegistrationInfoViewModel;

public class FragmentRegistrationInfoBindingImpl extends FragmentRegistrationInfoBinding  {

    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.contentLayout, 1);
        sViewsWithIds.put(R.id.cvBanner, 2);
        sViewsWithIds.put(R.id.textView17, 3);
        sViewsWithIds.put(R.id.ivToggle, 4);
        sViewsWithIds.put(R.id.textView19, 5);
        sViewsWithIds.put(R.id.tvNeedHelp, 6);
        sViewsWithIds.put(R.id.bannerText, 7);
        sViewsWithIds.put(R.id.stepImage, 8);
        sViewsWithIds.put(R.id.contentTitle, 9);
        sViewsWithIds.put(R.id.contentDes, 10);
        sViewsWithIds.put(R.id.formName, 11);
        sViewsWithIds.put(R.id.formEmail, 12);
        sViewsWithIds.put(R.id.formMobile, 13);
        sViewsWithIds.put(R.id.formCheckbox, 14);
        sViewsWithIds.put(R.id.checkboxTextView, 15);
        sViewsWithIds.put(R.id.nextBtn, 16);
    }

    public FragmentRegistrationInfoBindingImpl(View root) {
        // 17 slots cover the root at slot 0 plus the sixteen table entries.
        this(root, mapBindings(null, root, 17, null, sViewsWithIds));
    }
    private FragmentRegistrationInfoBindingImpl(View root, Object[] bindings) {
        // Inputs follow the superclass's alphabetical parameter order, so slot 12 (email) comes
        // before 13 (mobile), which comes before 11 (name).
        super(null, root
            , (TextView) bindings[15]
            , (CheckBox) bindings[14]
            , (FormInput) bindings[12]
            , (FormInput) bindings[13]
            , (FormInput) bindings[11]
            , (PrimaryLoadingButton) bindings[16]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);

        // Links the root to this binding before the first invalidateAll, which overwrites the
        // all-ones default with 0x4 and queues a rebind.
        root.setTag(androidx.databinding.library.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings() report pending work. executeBindings() clears it without
                // rebinding anything.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The variables are only type-checked; nothing is bound from them.
        if (6 == variableId) {
            // A value of the wrong type throws ClassCastException here, even though the result is
            // not stored.
            RegistrationInfoFragment activity = (RegistrationInfoFragment) variable;
        }
        else if (27 == variableId) {
            RegistrationInfoViewModel viewModel = (RegistrationInfoViewModel) variable;
        }
        else {
            // Unknown ids return false instead of throwing, so the caller can tell that this
            // layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
