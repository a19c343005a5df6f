/*
 * Concrete manage-cards binding: it forwards its twelve views to the base unchanged and keeps a
 * dirty-flag word under the instance lock. Variable id 29 is accepted after a type check on its
 * value, yet nothing is stored. Binding passes only clear the flags, so no view is written from
 * here.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.workflows.family.managecards.ManageCardsViewModel;

public class FragmentMemberManageCardsBindingImpl extends FragmentMemberManageCardsBinding {

    /**
     * Maps 18 ids to slots 1 to 18. Seven of them, toolbar, llShareCardHeader, select_card_desc,
     * clSelectCardLayout, ivNoApplicableCard, tvNoApplicableCardTitle and tvNotSimplyGoDesc, have
     * no field in the base.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivButtonClose, 2);
        sViewsWithIds.put(R.id.btnSave, 3);
        sViewsWithIds.put(R.id.llShareCardHeader, 4);
        sViewsWithIds.put(R.id.select_card_desc, 5);
        sViewsWithIds.put(R.id.nsvCardList, 6);
        sViewsWithIds.put(R.id.clSelectCardLayout, 7);
        sViewsWithIds.put(R.id.rvSimplyGoCards, 8);
        sViewsWithIds.put(R.id.clNoApplicableCard, 9);
        sViewsWithIds.put(R.id.ivNoApplicableCard, 10);
        sViewsWithIds.put(R.id.tvNoApplicableCardTitle, 11);
        sViewsWithIds.put(R.id.tvNoApplicableCardDescription, 12);
        sViewsWithIds.put(R.id.clNotSimplyGoCard, 13);
        sViewsWithIds.put(R.id.tvNotSimplyGoDesc, 14);
        sViewsWithIds.put(R.id.btnShowMeHow, 15);
        sViewsWithIds.put(R.id.rvNotSimplyGoCards, 16);
        sViewsWithIds.put(R.id.llNoCards, 17);
        sViewsWithIds.put(R.id.btnAddCardToAccount, 18);
    }

    /**
     * Forwards its 14 arguments in the same order. No views are mapped, the root is not tagged and
     * invalidateAll() is not called, so a new instance reports no pending bindings.
     */
    public FragmentMemberManageCardsBindingImpl(
            Object component,
            View view,
            AppCompatButton btnAddCardToAccount,
            AppCompatTextView btnSave,
            AppCompatButton btnShowMeHow,
            ConstraintLayout clNoApplicableCard,
            ConstraintLayout clNotSimplyGoCard,
            RelativeLayout clRootView,
            AppCompatImageView ivButtonClose,
            LinearLayoutCompat llNoCards,
            NestedScrollView nsvCardList,
            RecyclerView rvNotSimplyGoCards,
            RecyclerView rvSimplyGoCards,
            AppCompatTextView tvNoApplicableCardDescription) {
        super(component, view, btnAddCardToAccount, btnSave, btnShowMeHow, clNoApplicableCard,
                clNotSimplyGoCard, clRootView, ivButtonClose, llNoCards, nsvCardList,
                rvNotSimplyGoCards, rvSimplyGoCards, tvNoApplicableCardDescription);
    }

    /**
     * Replaces all flags with bit 0x2, and then calls requestRebind().
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from invalidateAll() until the next executeBindings(); setVariable() never raises a
     * flag.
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
        if (29 == variableId) {
            ManageCardsViewModel viewModel = (ManageCardsViewModel) variable;
        }
        else {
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
