/*
 * Binds the views of a fragment's inflated layout into that fragment's fields and routes clicks on
 * five of them to fragment methods. The constructor looks up each view by resource id under the
 * given root, casts it to the field's type and assigns it. For each clickable view it also keeps
 * the view in one of this object's fields and attaches a listener that holds the fragment. The
 * unbind method reverses all of this and may run only once per instance, since it relies on the
 * target and those five view fields still being set.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.widget.TopUpBannerView;

/**
 * Implements the library's Unbinder, so the fragment can hold this object and release every
 * binding through one unbind call when its view is torn down.
 */
public class TopUpToNFCFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a second call.
   */
  public TopUpToNFCFragment target;

  /**
   * Each of these five fields keeps a clicked view only so unbind can later detach its listener.
   * The fragment fields pointing at the same views are nulled first, so unbind cannot reach the
   * views through the fragment.
   */
  public View openNfcView;

  public View openNfcOuterView;

  public View simRetryView;

  public View addCardToMyAccountView;

  public View havingTroubleView;

  /**
   * Must run on the UI thread with a root that already contains the layout. Every lookup except
   * the last is required, so a missing id stops construction with an exception naming the field.
   */
  @UiThread
  public TopUpToNFCFragment_ViewBinding(final TopUpToNFCFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found once and then both cast into the fragment and
    // given a listener.
    View view;
    // The quoted text is used only in the library's error message when the id is absent or the
    // view has the wrong type.
    target.toolbar = Utils.castView(Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutUpdating = Utils.castView(Utils.findRequiredView(source, R.id.layout_updating, "field 'layoutUpdating'"), R.id.layout_updating, "field 'layoutUpdating'", LinearLayout.class);
    // This lookup's message names both the field and the click method, since a missing view breaks
    // both bindings.
    view = Utils.findRequiredView(source, R.id.btn_open_nfc, "field 'btnOpenNFC' and method 'openNFC'");
    target.btnOpenNFC = Utils.castView(view, R.id.btn_open_nfc, "field 'btnOpenNFC'", TextView.class);
    // Kept so unbind can clear the listener set on the next line.
    openNfcView = view;
    // The listener holds the fragment, not this binding object, so the click still reaches the
    // fragment through the listener's own field.
    view.setOnClickListener(new OpenNfcClickListener(target));
    // A second view that triggers the same openNFC method, bound with its own listener instance.
    view = Utils.findRequiredView(source, R.id.btn_open_nfc_outer, "field 'btnOpenNFCOuter' and method 'openNFC'");
    target.btnOpenNFCOuter = Utils.castView(view, R.id.btn_open_nfc_outer, "field 'btnOpenNFCOuter'", TextView.class);
    openNfcOuterView = view;
    view.setOnClickListener(new OpenNfcOuterClickListener(target));
    target.tvCanId = Utils.castView(Utils.findRequiredView(source, R.id.can_id, "field 'tvCanId'"), R.id.can_id, "field 'tvCanId'", TextView.class);
    target.tvCardName = Utils.castView(Utils.findRequiredView(source, R.id.card_name, "field 'tvCardName'"), R.id.card_name, "field 'tvCardName'", TextView.class);
    target.tvCanIdInError = Utils.castView(Utils.findRequiredView(source, R.id.can_id_in_error, "field 'tvCanIdInError'"), R.id.can_id_in_error, "field 'tvCanIdInError'", TextView.class);
    target.tvCardNameInError = Utils.castView(Utils.findRequiredView(source, R.id.card_name_in_error, "field 'tvCardNameInError'"), R.id.card_name_in_error, "field 'tvCardNameInError'", TextView.class);
    target.tvAmount = Utils.castView(Utils.findRequiredView(source, R.id.amount, "field 'tvAmount'"), R.id.amount, "field 'tvAmount'", TextView.class);
    target.scrollView = Utils.castView(Utils.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.scrollViewSuccess = Utils.castView(Utils.findRequiredView(source, R.id.scroll_view_success, "field 'scrollViewSuccess'"), R.id.scroll_view_success, "field 'scrollViewSuccess'", ScrollView.class);
    target.scrollViewSim = Utils.castView(Utils.findRequiredView(source, R.id.scroll_view_sim, "field 'scrollViewSim'"), R.id.scroll_view_sim, "field 'scrollViewSim'", ScrollView.class);
    target.tvSimOpenNFCTip = Utils.castView(Utils.findRequiredView(source, R.id.sim_open_nfc_tip, "field 'tvSimOpenNFCTip'"), R.id.sim_open_nfc_tip, "field 'tvSimOpenNFCTip'", TextView.class);
    target.progressBarSim = Utils.castView(Utils.findRequiredView(source, R.id.updating_sim_progress_bar, "field 'progressBarSim'"), R.id.updating_sim_progress_bar, "field 'progressBarSim'", ProgressBar.class);
    // Retry button for the SIM update path, wired to retrySimUpdate in the same pattern as the NFC
    // buttons.
    view = Utils.findRequiredView(source, R.id.sim_retry, "field 'btnSimRetry' and method 'retrySimUpdate'");
    target.btnSimRetry = Utils.castView(view, R.id.sim_retry, "field 'btnSimRetry'", Button.class);
    simRetryView = view;
    view.setOnClickListener(new SimRetryClickListener(target));
    view = Utils.findRequiredView(source, R.id.add_card_to_my_account, "field 'tvAddCardToMyAccount' and method 'clickAddCardToMyAccount'");
    target.tvAddCardToMyAccount = Utils.castView(view, R.id.add_card_to_my_account, "field 'tvAddCardToMyAccount'", TextView.class);
    addCardToMyAccountView = view;
    view.setOnClickListener(new AddCardToMyAccountClickListener(target));
    view = Utils.findRequiredView(source, R.id.having_trouble, "field 'havingTroubleTextView' and method 'goToTroubleShootingPage'");
    target.havingTroubleTextView = Utils.castView(view, R.id.having_trouble, "field 'havingTroubleTextView'", TextView.class);
    havingTroubleView = view;
    view.setOnClickListener(new HavingTroubleClickListener(target));
    // Cast to the app's own guide view class, so the layout must declare that exact type at this
    // id or the cast fails.
    target.guide = Utils.castView(Utils.findRequiredView(source, R.id.guide, "field 'guide'"), R.id.guide, "field 'guide'", TopUpToNFCGuideView.class);
    target.tapStatusRegion = Utils.castView(Utils.findRequiredView(source, R.id.tap_status_region, "field 'tapStatusRegion'"), R.id.tap_status_region, "field 'tapStatusRegion'", LinearLayout.class);
    target.centerMsg = Utils.castView(Utils.findRequiredView(source, R.id.center_msg, "field 'centerMsg'"), R.id.center_msg, "field 'centerMsg'", LinearLayout.class);
    target.description = Utils.castView(Utils.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'", TextView.class);
    target.tvColon = Utils.castView(Utils.findRequiredView(source, R.id.colon, "field 'tvColon'"), R.id.colon, "field 'tvColon'", TextView.class);
    target.topupBannerView = Utils.castView(Utils.findRequiredView(source, R.id.topupBannerView, "field 'topupBannerView'"), R.id.topupBannerView, "field 'topupBannerView'", TopUpBannerView.class);
    // The only optional lookup: plain findViewById is used, so if the layout lacks this id the
    // field is left null instead of failing. Code using tvSyncCountdown must allow for null.
    target.tvSyncCountdown = Utils.castView(source.findViewById(R.id.tv_sync_countdown), R.id.tv_sync_countdown, "field 'tvSyncCountdown'", TextView.class);
  }

  /**
   * Clears the fragment's view fields and detaches the click listeners so the fragment no longer
   * references the view tree after its view is destroyed.
   */
  @Override
  public final void unbind() {
    TopUpToNFCFragment target = this.target;
    // A second call finds target already null and throws before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call fails the check above.
    this.target = null;
    target.toolbar = null;
    target.layoutUpdating = null;
    target.btnOpenNFC = null;
    target.btnOpenNFCOuter = null;
    target.tvCanId = null;
    target.tvCardName = null;
    target.tvCanIdInError = null;
    target.tvCardNameInError = null;
    target.tvAmount = null;
    target.scrollView = null;
    target.scrollViewSuccess = null;
    target.scrollViewSim = null;
    target.tvSimOpenNFCTip = null;
    target.progressBarSim = null;
    target.btnSimRetry = null;
    target.tvAddCardToMyAccount = null;
    target.havingTroubleTextView = null;
    target.guide = null;
    target.tapStatusRegion = null;
    target.centerMsg = null;
    target.description = null;
    target.tvColon = null;
    target.topupBannerView = null;
    target.tvSyncCountdown = null;

    // Each clickable view loses its listener, which also drops the listener's reference to the
    // fragment. The stored view is then nulled.
    openNfcView.setOnClickListener(null);
    openNfcView = null;
    openNfcOuterView.setOnClickListener(null);
    openNfcOuterView = null;
    simRetryView.setOnClickListener(null);
    simRetryView = null;
    addCardToMyAccountView.setOnClickListener(null);
    addCardToMyAccountView = null;
    havingTroubleView.setOnClickListener(null);
    havingTroubleView = null;
  }

  /**
   * Debounced handler for the inner NFC button. It captures the fragment at construction and
   * forwards every accepted click to openNFC.
   */
  static class OpenNfcClickListener extends DebouncingOnClickListener {

      public final TopUpToNFCFragment target;

      @Override
      public final void doClick(View view) {
          // The clicked view is ignored; only the fragment's method is called.
          target.openNFC();
      }

      public OpenNfcClickListener(TopUpToNFCFragment topuptonfcfragment) {
          target = topuptonfcfragment;
      }
  }

  /**
   * Same behaviour as the inner NFC listener, kept as a separate instance for the outer button.
   */
  static class OpenNfcOuterClickListener extends DebouncingOnClickListener {

      public final TopUpToNFCFragment target;

      @Override
      public final void doClick(View view) {
          target.openNFC();
      }

      public OpenNfcOuterClickListener(TopUpToNFCFragment topuptonfcfragment) {
          target = topuptonfcfragment;
      }
  }

  /**
   * Forwards accepted clicks on the SIM retry button to retrySimUpdate on the fragment.
   */
  static class SimRetryClickListener extends DebouncingOnClickListener {

      public final TopUpToNFCFragment target;

      @Override
      public final void doClick(View view) {
          target.retrySimUpdate();
      }

      public SimRetryClickListener(TopUpToNFCFragment topuptonfcfragment) {
          target = topuptonfcfragment;
      }
  }

  /**
   * Forwards accepted clicks on the add-card text to clickAddCardToMyAccount on the fragment.
   */
  static class AddCardToMyAccountClickListener extends DebouncingOnClickListener {

      public final TopUpToNFCFragment target;

      @Override
      public final void doClick(View view) {
          target.clickAddCardToMyAccount();
      }

      public AddCardToMyAccountClickListener(TopUpToNFCFragment topuptonfcfragment) {
          target = topuptonfcfragment;
      }
  }

  /**
   * Forwards accepted clicks on the trouble text to goToTroubleShootingPage. It still calls that
   * method while the view keeps this listener, so unbind must detach it before the fragment goes
   * away.
   */
  static class HavingTroubleClickListener extends DebouncingOnClickListener {

      public final TopUpToNFCFragment target;

      @Override
      public final void doClick(View view) {
          target.goToTroubleShootingPage();
      }

      public HavingTroubleClickListener(TopUpToNFCFragment topuptonfcfragment) {
          target = topuptonfcfragment;
      }
  }
}
