/*
 * The constructor looks up each required view in the source view and stores most of them into
 * DiscoverListFragment's fields. It also attaches debounced click handlers that call the
 * fragment's methods. Views that carry a handler are kept in this object's fields so unbind() can
 * detach each listener. unbind() also nulls every field set on the fragment, and it may run only
 * once.
 */
package com.thoughtworks.ezlink.workflows.main.discover.rearrange;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

/** Binds DiscoverListFragment's views and click handlers (ButterKnife's generated form). */
public final class DiscoverListFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind(); a second unbind() relies on this to throw.
   */
  public DiscoverListFragment target;

  /**
   * Kept only so unbind() can remove the click listener; each listener holds the fragment.
   */
  public View viewServiceReload;

  public View viewServiceWallet;

  public View viewSimplyGoContainer;

  public View viewLlMoreTransitServices;

  public View viewServiceEzpay;

  public View viewServiceRyde;

  @UiThread
  public DiscoverListFragment_ViewBinding(final DiscoverListFragment target, View source) {
    this.target = target;
    // findRequiredView throws IllegalStateException, quoting this description, when the layout
    // lacks the id. castView throws when the view has another type.
    View view = Utils.findRequiredView(source, R.id.service_reload, "field 'atuItem' and method 'clickServiceReload'");
    target.atuItem = Utils.castView(view, R.id.service_reload, "field 'atuItem'", LinearLayout.class);
    viewServiceReload = view;
    // DebouncingOnClickListener ignores clicks until the main thread has run the reset it posts
    // after a click. A quick double tap therefore calls clickServiceReload() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickServiceReload();
      }
    });
    // Fields with no handler are set directly with the typed lookup and are not kept here.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.service_wallet, "field 'walletItemBottom' and method 'clickServiceWallet'");
    target.walletItemBottom = Utils.castView(view, R.id.service_wallet, "field 'walletItemBottom'", LinearLayout.class);
    viewServiceWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickServiceWallet();
      }
    });
    target.llCardList = Utils.findRequiredViewAsType(source, R.id.ll_card_list, "field 'llCardList'", LinearLayout.class);
    target.discoverOtherServicesText = Utils.findRequiredViewAsType(source, R.id.discover_other_services_text, "field 'discoverOtherServicesText'", TextView.class);
    target.discoverOtherServicesDisclaimer = Utils.findRequiredViewAsType(source, R.id.discover_other_services_disclaimer, "field 'discoverOtherServicesDisclaimer'", TextView.class);
    target.cvWalletRedemption = Utils.findRequiredViewAsType(source, R.id.cv_wallet_redemption, "field 'cvWalletRedemption'", CardView.class);
    view = Utils.findRequiredView(source, R.id.simplyGo_container, "field 'simplyGoContainer' and method 'clickSimplyGo'");
    // Cast to plain View, so any view type with this id is accepted.
    target.simplyGoContainer = Utils.castView(view, R.id.simplyGo_container, "field 'simplyGoContainer'", View.class);
    viewSimplyGoContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSimplyGo();
      }
    });
    // Layouts, recycler views and the toolbar are only stored; no listeners are set on them here.
    target.qpoLayout = Utils.findRequiredViewAsType(source, R.id.qpo_layout, "field 'qpoLayout'", RelativeLayout.class);
    target.gameLayout = Utils.findRequiredViewAsType(source, R.id.gameLayout, "field 'gameLayout'", RelativeLayout.class);
    target.gameRecyclerView = Utils.findRequiredViewAsType(source, R.id.rvGame, "field 'gameRecyclerView'", RecyclerView.class);
    target.qpoRecyclerView = Utils.findRequiredViewAsType(source, R.id.qpo_recycler_view, "field 'qpoRecyclerView'", RecyclerView.class);
    // Same pattern as reload: a field, a kept view and a debounced handler calling
    // clickMoreTransitLinkServices().
    view = Utils.findRequiredView(source, R.id.llMoreTransitServices, "field 'llMoreTransitServices' and method 'clickMoreTransitLinkServices'");
    target.llMoreTransitServices = Utils.castView(view, R.id.llMoreTransitServices, "field 'llMoreTransitServices'", LinearLayout.class);
    viewLlMoreTransitServices = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMoreTransitLinkServices();
      }
    });
    // These two ids bind only a click handler; the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.service_ezpay, "method 'clickServiceEZpay'");
    viewServiceEzpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickServiceEZpay();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_ryde, "method 'clickRyde'");
    viewServiceRyde = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRyde();
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverListFragment target = this.target;
    // A second call finds target null and throws, instead of failing on the already-cleared
    // listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared even if a later step throws.
    this.target = null;
    // Every fragment field set in the constructor is cleared, so the fragment stops holding views
    // of a destroyed layout.
    target.atuItem = null;
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.walletItemBottom = null;
    target.llCardList = null;
    target.discoverOtherServicesText = null;
    target.discoverOtherServicesDisclaimer = null;
    target.cvWalletRedemption = null;
    target.simplyGoContainer = null;
    target.qpoLayout = null;
    target.gameLayout = null;
    target.gameRecyclerView = null;
    target.qpoRecyclerView = null;
    target.llMoreTransitServices = null;
    // Removing each listener drops the anonymous class's reference to the fragment, so views that
    // outlive it keep no link to it.
    viewServiceReload.setOnClickListener(null);
    viewServiceReload = null;
    viewServiceWallet.setOnClickListener(null);
    viewServiceWallet = null;
    viewSimplyGoContainer.setOnClickListener(null);
    viewSimplyGoContainer = null;
    viewLlMoreTransitServices.setOnClickListener(null);
    viewLlMoreTransitServices = null;
    viewServiceEzpay.setOnClickListener(null);
    viewServiceEzpay = null;
    viewServiceRyde.setOnClickListener(null);
    viewServiceRyde = null;
  }
}
