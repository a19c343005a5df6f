/*
 * Concrete member detail binding that passes its 21 views unchanged to the base and keeps a
 * dirty-flag word guarded by the instance lock. setVariable() accepts two variable ids and checks
 * each value's type by cast, but no value reaches a field or a view, and executeBindings() only
 * clears the flags. hasPendingBindings() therefore reports true only between an invalidateAll()
 * and the next binding pass.
 */
package com.thoughtworks.ezlink.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.base.views.EventsLinearLayout;
import com.thoughtworks.ezlink.workflows.family.managemember.ManageFamilyMemberViewModel;
import com.thoughtworks.ezlink.workflows.main.myezlinkparent.myfamily.FamilyGroupCell;

public class FragmentMemberDetailBindingImpl extends FragmentMemberDetailBinding {

    /**
     * Maps 32 layout ids to slots 1 to 32. Some mapped ids, such as clRootView and clHeader, have
     * no field in this binding.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots rise by one per entry, from 1 to 32, with no gap or repeat.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.collapsing_toolbar_layout, 2);
        sViewsWithIds.put(R.id.clRootView, 3);
        sViewsWithIds.put(R.id.clHeader, 4);
        sViewsWithIds.put(R.id.tvMemberName, 5);
        sViewsWithIds.put(R.id.tvMemberMobileNo, 6);
        sViewsWithIds.put(R.id.clNonUmaAcc, 7);
        // clStatus at 8 sits between rlStatusLayout's id at 7 and tvResponseStatus at 9, and has
        // no field of its own.
        sViewsWithIds.put(R.id.clStatus, 8);
        sViewsWithIds.put(R.id.tvResponseStatus, 9);
        sViewsWithIds.put(R.id.tvInviteExpireDate, 10);
        sViewsWithIds.put(R.id.tvShareDownloadLink, 11);
        // Slots 12 to 14 and 16 to 18 have no fields; in this run only clNoCardShared at 15 is
        // held by the base.
        sViewsWithIds.put(R.id.ivNoApplicableCard, 12);
        sViewsWithIds.put(R.id.tvNoCardYet, 13);
        sViewsWithIds.put(R.id.tvNoCardYetDescription, 14);
        sViewsWithIds.put(R.id.clNoCardShared, 15);
        sViewsWithIds.put(R.id.ivNoCardShared, 16);
        sViewsWithIds.put(R.id.tvNoCardShared, 17);
        sViewsWithIds.put(R.id.tvNoCardSharedDescription, 18);
        sViewsWithIds.put(R.id.clDependentAccept, 19);
        sViewsWithIds.put(R.id.tvNumOfCardsLabel, 20);
        sViewsWithIds.put(R.id.rvCards, 21);
        sViewsWithIds.put(R.id.topup, 22);
        sViewsWithIds.put(R.id.topup_image, 23);
        sViewsWithIds.put(R.id.topup_text, 24);
        sViewsWithIds.put(R.id.toolbar, 25);
        sViewsWithIds.put(R.id.swipeRefreshLayout, 26);
        sViewsWithIds.put(R.id.tvTransactionLabel, 27);
        sViewsWithIds.put(R.id.tvMemberConsentWarning, 28);
        sViewsWithIds.put(R.id.rvTransaction, 29);
        sViewsWithIds.put(R.id.transactionEmptyLayout, 30);
        sViewsWithIds.put(R.id.transaction_icon, 31);
        sViewsWithIds.put(R.id.empty_info, 32);
    }

    /**
     * Takes the same 23 arguments as the base constructor and forwards them in the same order. It
     * neither maps views nor tags the root, and it does not call invalidateAll(), so a new
     * instance has no pending bindings.
     */
    public FragmentMemberDetailBindingImpl(
            Object component,
            View view,
            AppBarLayout appBarLayout,
            ConstraintLayout clDependentAccept,
            ConstraintLayout clNoCardShared,
            RelativeLayout rlStatusLayout,
            CollapsingToolbarLayout collapsingToolbarLayout,
            CoordinatorLayout coordinatorLayout,
            RecyclerView rvCards,
            RecyclerView rvTransaction,
            SwipeRefreshLayout swipeRefreshLayout,
            Toolbar toolbar,
            EventsLinearLayout topup,
            ImageView topupImage,
            TextView topupText,
            LinearLayout llNoCards,
            AppCompatTextView tvInviteExpireDate,
            AppCompatTextView tvMemberConsentWarning,
            AppCompatTextView tvMemberMobileNo,
            AppCompatTextView tvMemberTitle,
            AppCompatTextView tvNumOfCardsLabel,
            AppCompatTextView tvResponseStatus,
            AppCompatTextView tvShareDownloadLink) {
        super(component, view, appBarLayout, clDependentAccept, clNoCardShared, rlStatusLayout, collapsingToolbarLayout,
                coordinatorLayout, rvCards, rvTransaction, swipeRefreshLayout, toolbar, topup,
                topupImage, topupText, llNoCards, tvInviteExpireDate, tvMemberConsentWarning,
                tvMemberMobileNo, tvMemberTitle, tvNumOfCardsLabel, tvResponseStatus, tvShareDownloadLink);
    }

    /**
     * Replaces all flags with bit 0x4 only, and then calls requestRebind().
     */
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
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            FamilyGroupCell family = (FamilyGroupCell) variable;
        }
        else if (29 == variableId) {
            ManageFamilyMemberViewModel viewModel = (ManageFamilyMemberViewModel) variable;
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
