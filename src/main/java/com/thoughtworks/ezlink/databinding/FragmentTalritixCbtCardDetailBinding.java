/*
 * Declares the card detail screen's views as public final fields, so fragment code can reach them
 * directly. It passes 0 observable field slots to ViewDataBinding. A subclass locates the views in
 * the inflated tree and hands them to the constructor, which stores each one exactly once; after
 * that, no field can be reassigned.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.FrameLayout;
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
import com.thoughtworks.ezlink.ui.notification.InstructionView;
import com.thoughtworks.ezlink.ui.notification.StaticBannerView;

public abstract class FragmentTalritixCbtCardDetailBinding extends ViewDataBinding {
  public final ConstraintLayout actionLayout;

  public final InstructionView addCardTip;

  public final LinearLayout addToAccount;

  public final ImageView addToAccountImage;

  public final AppBarLayout appBarLayout;

  public final ImageView atuImage;

  public final ImageView atuStatusIcon;

  public final RelativeLayout autoTopup;

  public final FrameLayout autoTopupView;

  /**
   * The tip fields have different types: this one is a StaticBannerView, addCardTip and
   * topupNotDoneTip are InstructionView, and blockedTip and expiredTip are AppCompatTextView.
   */
  public final StaticBannerView balanceDelayTip;

  public final LinearLayout block;

  public final ImageView blockImage;

  public final AppCompatTextView blockedTip;

  public final CollapsingToolbarLayout collapsingToolbarLayout;

  /**
   * Typed only as View, so callers must cast it before using anything specific to the included
   * layout's root.
   */
  public final View detailCbtCardInclude;

  public final TextView emptyInfo;

  public final AppCompatTextView expiredTip;

  /**
   * The layout's root; the subclass fills it from slot 0 of the mapped views, not from an
   * id-mapped child.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final LinearLayout rename;

  public final ImageView renameImage;

  public final TextView showDetailInfo;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final Toolbar toolbar;

  public final LinearLayout topup;

  public final ImageView topupImage;

  public final InstructionView topupNotDoneTip;

  public final LinearLayout transactionEmptyLayout;

  public final ImageView transactionIcon;

  public final RecyclerView transactionList;

  /**
   * Parameters follow the alphabetical order of the field names, except that coordinatorLayout
   * sits between expiredTip and rename. Callers must keep this exact order, because neighbours
   * such as atuImage and atuStatusIcon are both ImageView, and a swap would still compile.
   */
  public FragmentTalritixCbtCardDetailBinding(Object _bindingComponent, View _root,
      ConstraintLayout actionLayout, InstructionView addCardTip,
      LinearLayout addToAccount, ImageView addToAccountImage, AppBarLayout appBarLayout,
      ImageView atuImage, ImageView atuStatusIcon, RelativeLayout autoTopup,
      FrameLayout autoTopupView, StaticBannerView balanceDelayTip, LinearLayout block,
      ImageView blockImage, AppCompatTextView blockedTip,
      CollapsingToolbarLayout collapsingToolbarLayout, View detailCbtCardInclude,
      TextView emptyInfo, AppCompatTextView expiredTip, CoordinatorLayout coordinatorLayout,
      LinearLayout rename, ImageView renameImage, TextView showDetailInfo,
      SwipeRefreshLayout swipeRefreshLayout, Toolbar toolbar, LinearLayout topup,
      ImageView topupImage, InstructionView topupNotDoneTip, LinearLayout transactionEmptyLayout,
      ImageView transactionIcon, RecyclerView transactionList) {
    // 0 tells ViewDataBinding there are no observable objects to listen to, which matches
    // onFieldChange returning false in the subclass.
    super(_bindingComponent, _root, 0);
    this.actionLayout = actionLayout;
    this.addCardTip = addCardTip;
    this.addToAccount = addToAccount;
    this.addToAccountImage = addToAccountImage;
    this.appBarLayout = appBarLayout;
    this.atuImage = atuImage;
    this.atuStatusIcon = atuStatusIcon;
    this.autoTopup = autoTopup;
    this.autoTopupView = autoTopupView;
    this.balanceDelayTip = balanceDelayTip;
    this.block = block;
    this.blockImage = blockImage;
    this.blockedTip = blockedTip;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.detailCbtCardInclude = detailCbtCardInclude;
    this.emptyInfo = emptyInfo;
    this.expiredTip = expiredTip;
    this.coordinatorLayout = coordinatorLayout;
    this.rename = rename;
    this.renameImage = renameImage;
    this.showDetailInfo = showDetailInfo;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.topup = topup;
    this.topupImage = topupImage;
    this.topupNotDoneTip = topupNotDoneTip;
    this.transactionEmptyLayout = transactionEmptyLayout;
    this.transactionIcon = transactionIcon;
    this.transactionList = transactionList;
  }
}
