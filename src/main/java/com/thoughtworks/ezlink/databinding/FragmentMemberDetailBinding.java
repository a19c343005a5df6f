/*
 * Holds typed references to 21 views of the member detail layout, each assigned once in the
 * constructor and exposed as a final public field. The constructor takes the views by position, so
 * the only link between an argument and its field is its place in the list. inflate() builds the
 * concrete binding for R.layout.fragment_member_detail with the library's default component. The
 * base declares no variables and observes no fields.
 */
package com.thoughtworks.ezlink.databinding;

import androidx.databinding.DataBindingUtil;
import com.thoughtworks.ezlink.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.thoughtworks.ezlink.base.views.EventsLinearLayout;

public abstract class FragmentMemberDetailBinding extends ViewDataBinding {
    public static final int DEFAULT_BINDING_INDEX = 0;

    /**
     * Its id, app_bar_layout, holds slot 1 in FragmentMemberDetailBindingImpl.sViewsWithIds, and
     * collapsing_toolbar_layout holds slot 2.
     */
    public final AppBarLayout appBarLayout;

    public final ConstraintLayout clDependentAccept;

    public final ConstraintLayout clNoCardShared;

    /**
     * Typed as RelativeLayout; its view holds slot 7 in the Impl's table.
     */
    public final RelativeLayout rlStatusLayout;
    public final CollapsingToolbarLayout collapsingToolbarLayout;

    public final CoordinatorLayout coordinatorLayout;

    /**
     * Slot 21 in the Impl's table; rvTransaction is slot 29.
     */
    public final RecyclerView rvCards;

    public final RecyclerView rvTransaction;

    /**
     * Slot 26; the transaction label, the consent warning and the transaction list follow at 27 to
     * 29.
     */
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Slot 25 in the Impl's table, right after the topup group.
     */
    public final Toolbar toolbar;

    /**
     * Slot 22 in the Impl's table, with its image and text at slots 23 and 24.
     */
    public final EventsLinearLayout topup;

    public final ImageView topupImage;
    public final TextView topupText;

    /**
     * Typed as LinearLayout; its view holds slot 30, and the two ids after it, transaction_icon
     * and empty_info, have no field here.
     */
    public final LinearLayout llNoCards;

    public final AppCompatTextView tvInviteExpireDate;

    public final AppCompatTextView tvMemberConsentWarning;

    public final AppCompatTextView tvMemberMobileNo;
    /**
     * Slot 5 in the Impl's table; tvMemberMobileNo follows at slot 6.
     */
    public final AppCompatTextView tvMemberTitle;

    public final AppCompatTextView tvNumOfCardsLabel;

    public final AppCompatTextView tvResponseStatus;

    public final AppCompatTextView tvShareDownloadLink;

    /**
     * Arguments are stored in declaration order, and the Impl passes them through in the same
     * order, the order in which DataBinderMapperImpl (case 68) passes the views: each is named for
     * its view's id, except rlStatusLayout (clNonUmaAcc), llNoCards (transactionEmptyLayout) and
     * tvMemberTitle (tvMemberName). Many neighbours share a type: the two ConstraintLayouts, the two
     * RecyclerViews and seven AppCompatTextViews. Keep both constructors and the mapper in step,
     * because a swapped pair compiles without error.
     */
    public FragmentMemberDetailBinding(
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
        // A local field count of 0, so no observable is tracked by this binding.
        super(component, view, 0);
        this.appBarLayout = appBarLayout;
        this.clDependentAccept = clDependentAccept;
        this.clNoCardShared = clNoCardShared;
        this.rlStatusLayout = rlStatusLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.rvCards = rvCards;
        this.rvTransaction = rvTransaction;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.toolbar = toolbar;
        this.topup = topup;
        this.topupImage = topupImage;
        this.topupText = topupText;
        this.llNoCards = llNoCards;
        this.tvInviteExpireDate = tvInviteExpireDate;
        this.tvMemberConsentWarning = tvMemberConsentWarning;
        this.tvMemberMobileNo = tvMemberMobileNo;
        this.tvMemberTitle = tvMemberTitle;
        this.tvNumOfCardsLabel = tvNumOfCardsLabel;
        this.tvResponseStatus = tvResponseStatus;
        this.tvShareDownloadLink = tvShareDownloadLink;
    }

    /**
     * With attachToRoot false the inflated view is returned unattached, and root only supplies
     * layout parameters, as with LayoutInflater.
     */
    public static FragmentMemberDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FragmentMemberDetailBinding>inflateInternal(inflater, R.layout.fragment_member_detail, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
