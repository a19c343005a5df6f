/*
 * Holds typed references to the views of a card detail screen, so code that inflates the layout
 * can reach each view through a public final field instead of looking it up by id. All of its
 * behaviour is in the constructor. The constructor hands the binding component and root view to
 * ViewDataBinding with a local field count of 0. It then stores each view argument in the field of
 * the same name, so the binding observes no fields of its own.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;
import com.thoughtworks.ezlink.base.views.EventsLinearLayout;
import com.thoughtworks.ezlink.base.views.TextViewVectorCompat;
import com.thoughtworks.ezlink.ui.notification.InstructionView;

/**
 * Being abstract and free of binding logic, it is instantiated through a concrete subclass that
 * supplies the ViewDataBinding methods, while the view fields here stay fixed after construction.
 */
public abstract class FragmentTalritixAbtCardDetailBinding extends ViewDataBinding {

  /**
   * A ConstraintLayout Group: setting its visibility applies to every view it references, so those
   * views are shown or hidden as one.
   */
  public final Group abtCardStatusRowValue;

  public final ConstraintLayout abtUpcomingJourneysSeeAllRectangle;

  public final InstructionView talritixCardAutoTopUpsWidgetAmountBelowThresholdChip;

  public final EventsLinearLayout abtUpcomingJourneysSeeAllButton;

  public final ImageView abtCardGraphic;

  /**
   * AppBarLayout, CollapsingToolbarLayout and CoordinatorLayout come from the Material and
   * AndroidX libraries; any collapse behaviour comes from how they are nested in the layout, not
   * from this class.
   */
  public final AppBarLayout talritixAbtCardDetailCoordinatorLayoutAppBar;

  public final ImageView cardOperationFans;

  public final RelativeLayout abtUpcomingJourneysRecyclerViewContainer;

  public final FrameLayout talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayout;

  public final TextView explainTextView;

  public final TextViewVectorCompat cardOperationMore;

  public final TextView talritixCardAutoTopUpsWidgetInfoHeaderTextView;

  public final TextView talritixCardAutoTopUpsWidgetSubTitleTextView;

  public final InstructionView talritixCardAutoTopUpsWidgetEwalletBalanceStatusChip;

  public final TextView talritixCardAutoTopUpsWidgetTitleTextView;

  public final TextView talritixCardDetailActionYourBalanceCurrencyTextView;

  public final ImageView cardOperationQr;

  public final ConstraintLayout talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayout;

  public final CollapsingToolbarLayout talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayout;

  public final InstructionView talritixCardDetailActionYourBalanceZeroChip;

  public final TextView talritixCardDetailErrorTextView;

  public final TextView talritixCardNicknameTextView;

  public final TextView talritixTopUpTalritixCardActionTextView;

  public final TextView talritixUpcomingJourneysTextView;

  /**
   * Declared as a plain View, so only generic View methods are available on it without a cast.
   */
  public final View talritixCardAutoTopUpsDivider3;

  public final ImageView cardOperationTransaction;

  public final TextView balanceTextView;

  public final ImageView cardOperationWallet;

  public final CoordinatorLayout talritixAbtCardDetailCoordinatorLayout;

  public final TextView statusTextView;

  /**
   * ViewPager2 shows its pages through an adapter; the SpringDotsIndicator field further down is a
   * separate view, and this class does not link the two.
   */
  public final ViewPager2 autoTopUpPagerItems;

  public final EventsLinearLayout eventsLayout;

  public final ImageView cardRightArrow;

  public final ImageView talritixCardAutoTopUpsWidgetActionButton;

  public final ImageView backgroundImageView;

  /**
   * Another Group, so toggling its visibility changes all of its referenced views at once.
   */
  public final Group talritixCardDetailErrorGroup;

  public final SpringDotsIndicator autoTopUpPagerItemsDots;

  /**
   * Wraps a scrollable child and reports a pull-down gesture to a refresh listener; this class
   * attaches no listener.
   */
  public final SwipeRefreshLayout talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayoutSwipeRefresh;

  public final TextView messageTextView;

  public final Toolbar talritixCardToolbar;

  public final LinearLayout talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutLinearLayout;

  /**
   * This class sets no adapter or layout manager on the RecyclerView; it only stores the
   * reference.
   */
  public final RecyclerView abtUpcomingJourneysRecyclerView;

  public final InstructionView instructionView;

  public final ImageView iconImageView;

  public final ImageView indicatorImageView;

  public final ImageView decorationImageView;

  public final ImageView thumbnailImageView;

  /**
   * Every view parameter is stored as received, with no null check, so a null argument leaves its
   * field null for the lifetime of the binding.
   */
  public FragmentTalritixAbtCardDetailBinding(Object _bindingComponent, View _root,
      Group abtCardStatusRowValue, ConstraintLayout abtUpcomingJourneysSeeAllRectangle,
      InstructionView talritixCardAutoTopUpsWidgetAmountBelowThresholdChip,
      EventsLinearLayout abtUpcomingJourneysSeeAllButton, ImageView abtCardGraphic,
      AppBarLayout talritixAbtCardDetailCoordinatorLayoutAppBar, ImageView cardOperationFans,
      RelativeLayout abtUpcomingJourneysRecyclerViewContainer,
      FrameLayout talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayout,
      TextView explainTextView, TextViewVectorCompat cardOperationMore,
      TextView talritixCardAutoTopUpsWidgetInfoHeaderTextView,
      TextView talritixCardAutoTopUpsWidgetSubTitleTextView,
      InstructionView talritixCardAutoTopUpsWidgetEwalletBalanceStatusChip,
      TextView talritixCardAutoTopUpsWidgetTitleTextView,
      TextView talritixCardDetailActionYourBalanceCurrencyTextView, ImageView cardOperationQr,
      ConstraintLayout talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayout,
      CollapsingToolbarLayout talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayout,
      InstructionView talritixCardDetailActionYourBalanceZeroChip, TextView talritixCardDetailErrorTextView,
      TextView talritixCardNicknameTextView, TextView talritixTopUpTalritixCardActionTextView,
      TextView talritixUpcomingJourneysTextView, View talritixCardAutoTopUpsDivider3,
      ImageView cardOperationTransaction, TextView balanceTextView, ImageView cardOperationWallet,
      CoordinatorLayout talritixAbtCardDetailCoordinatorLayout, TextView statusTextView,
      ViewPager2 autoTopUpPagerItems, EventsLinearLayout eventsLayout, ImageView cardRightArrow,
      ImageView talritixCardAutoTopUpsWidgetActionButton, ImageView backgroundImageView,
      Group talritixCardDetailErrorGroup, SpringDotsIndicator autoTopUpPagerItemsDots,
      SwipeRefreshLayout talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayoutSwipeRefresh,
      TextView messageTextView, Toolbar talritixCardToolbar,
      LinearLayout talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutLinearLayout,
      RecyclerView abtUpcomingJourneysRecyclerView, InstructionView instructionView,
      ImageView iconImageView, ImageView indicatorImageView, ImageView decorationImageView,
      ImageView thumbnailImageView) {
    // The third argument is the number of locally observed fields; 0 means this binding reserves
    // no observer slots.
    super(_bindingComponent, _root, 0);
    // Assignments follow the parameter order. Because the fields are final, each must be set
    // exactly once here, and swapping two arguments of the same type would compile but store the
    // wrong view in each field.
    this.abtCardStatusRowValue = abtCardStatusRowValue;
    this.abtUpcomingJourneysSeeAllRectangle = abtUpcomingJourneysSeeAllRectangle;
    this.talritixCardAutoTopUpsWidgetAmountBelowThresholdChip = talritixCardAutoTopUpsWidgetAmountBelowThresholdChip;
    this.abtUpcomingJourneysSeeAllButton = abtUpcomingJourneysSeeAllButton;
    this.abtCardGraphic = abtCardGraphic;
    this.talritixAbtCardDetailCoordinatorLayoutAppBar = talritixAbtCardDetailCoordinatorLayoutAppBar;
    this.cardOperationFans = cardOperationFans;
    this.abtUpcomingJourneysRecyclerViewContainer = abtUpcomingJourneysRecyclerViewContainer;
    this.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayout = talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayout;
    this.explainTextView = explainTextView;
    this.cardOperationMore = cardOperationMore;
    this.talritixCardAutoTopUpsWidgetInfoHeaderTextView = talritixCardAutoTopUpsWidgetInfoHeaderTextView;
    this.talritixCardAutoTopUpsWidgetSubTitleTextView = talritixCardAutoTopUpsWidgetSubTitleTextView;
    this.talritixCardAutoTopUpsWidgetEwalletBalanceStatusChip = talritixCardAutoTopUpsWidgetEwalletBalanceStatusChip;
    this.talritixCardAutoTopUpsWidgetTitleTextView = talritixCardAutoTopUpsWidgetTitleTextView;
    this.talritixCardDetailActionYourBalanceCurrencyTextView = talritixCardDetailActionYourBalanceCurrencyTextView;
    this.cardOperationQr = cardOperationQr;
    this.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayout = talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayout;
    this.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayout = talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayout;
    this.talritixCardDetailActionYourBalanceZeroChip = talritixCardDetailActionYourBalanceZeroChip;
    this.talritixCardDetailErrorTextView = talritixCardDetailErrorTextView;
    this.talritixCardNicknameTextView = talritixCardNicknameTextView;
    this.talritixTopUpTalritixCardActionTextView = talritixTopUpTalritixCardActionTextView;
    this.talritixUpcomingJourneysTextView = talritixUpcomingJourneysTextView;
    this.talritixCardAutoTopUpsDivider3 = talritixCardAutoTopUpsDivider3;
    this.cardOperationTransaction = cardOperationTransaction;
    this.balanceTextView = balanceTextView;
    this.cardOperationWallet = cardOperationWallet;
    this.talritixAbtCardDetailCoordinatorLayout = talritixAbtCardDetailCoordinatorLayout;
    this.statusTextView = statusTextView;
    this.autoTopUpPagerItems = autoTopUpPagerItems;
    this.eventsLayout = eventsLayout;
    this.cardRightArrow = cardRightArrow;
    this.talritixCardAutoTopUpsWidgetActionButton = talritixCardAutoTopUpsWidgetActionButton;
    this.backgroundImageView = backgroundImageView;
    this.talritixCardDetailErrorGroup = talritixCardDetailErrorGroup;
    this.autoTopUpPagerItemsDots = autoTopUpPagerItemsDots;
    this.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayoutSwipeRefresh = talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutConstraintLayoutSwipeRefresh;
    this.messageTextView = messageTextView;
    this.talritixCardToolbar = talritixCardToolbar;
    this.talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutLinearLayout = talritixAbtCardDetailCoordinatorLayoutAppBarCollapsingToolbarLayoutFrameLayoutLinearLayout;
    this.abtUpcomingJourneysRecyclerView = abtUpcomingJourneysRecyclerView;
    this.instructionView = instructionView;
    this.iconImageView = iconImageView;
    this.indicatorImageView = indicatorImageView;
    this.decorationImageView = decorationImageView;
    // The last assignment; from here on every field refers to the view passed in, and none of them
    // can be reassigned.
    this.thumbnailImageView = thumbnailImageView;
  }
}
