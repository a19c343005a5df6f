package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

/**
 * Binds nine clickable views of the fragment's layout to its handler methods; the listeners keep
 * the fragment reachable until unbind runs.
 */
public final class CbtCardDetailFragment_ViewBinding implements Unbinder {
  public CbtCardDetailFragment target;

  public View topupView;

  public View topupNotDoneTipView;

  public View addToAccountView;

  public View autoTopupView;

  public View renameView;

  public View blockView;

  public View expiredTipView;

  public View addCardTipView;

  public View showDetailInfoView;

  /**
   * Must run on the UI thread. A layout missing any of the nine ids throws here, and views found
   * before it keep their listeners.
   */
  @UiThread
  public CbtCardDetailFragment_ViewBinding(final CbtCardDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.topup, "method 'clickTopup'");
    topupView = view;
    view.setOnClickListener(new CbtCardDetailFragment_ViewBinding$1(target));
    // The tip view and the top-up button both call clickTopup, so either tap starts the same flow.
    view = Utils.findRequiredView(source, R.id.topup_not_done_tip, "method 'clickTopup'");
    topupNotDoneTipView = view;
    view.setOnClickListener(new CbtCardDetailFragment_ViewBinding$2(target));
    view = Utils.findRequiredView(source, R.id.add_to_account, "method 'clickAddToAccount'");
    addToAccountView = view;
    view.setOnClickListener(new CbtCardDetailFragment_ViewBinding$3(target));
    view = Utils.findRequiredView(source, R.id.auto_topup, "method 'autoTopUp'");
    autoTopupView = view;
    view.setOnClickListener(new CbtCardDetailFragment_ViewBinding$4(target));
    view = Utils.findRequiredView(source, R.id.rename, "method 'rename'");
    renameView = view;
    view.setOnClickListener(new CbtCardDetailFragment_ViewBinding$5(target));
    view = Utils.findRequiredView(source, R.id.block, "method 'block'");
    blockView = view;
    view.setOnClickListener(new CbtCardDetailFragment_ViewBinding$6(target));
    view = Utils.findRequiredView(source, R.id.expired_tip, "method 'expiredMoreInformation'");
    expiredTipView = view;
    view.setOnClickListener(new CbtCardDetailFragment_ViewBinding$7(target));
    view = Utils.findRequiredView(source, R.id.add_card_tip, "method 'showAddCardTip'");
    addCardTipView = view;
    view.setOnClickListener(new CbtCardDetailFragment_ViewBinding$8(target));
    view = Utils.findRequiredView(source, R.id.show_detail_info, "method 'clickEmptyOrDetailInfo'");
    showDetailInfoView = view;
    view.setOnClickListener(new CbtCardDetailFragment_ViewBinding$9(target));
  }

  @Override
  public final void unbind() {
    // Nulling target first makes a second unbind fail on this check instead of touching views
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops its reference to the fragment, so retained views cannot keep a
    // destroyed fragment alive.
    topupView.setOnClickListener(null);
    topupView = null;
    topupNotDoneTipView.setOnClickListener(null);
    topupNotDoneTipView = null;
    addToAccountView.setOnClickListener(null);
    addToAccountView = null;
    autoTopupView.setOnClickListener(null);
    autoTopupView = null;
    renameView.setOnClickListener(null);
    renameView = null;
    blockView.setOnClickListener(null);
    blockView = null;
    expiredTipView.setOnClickListener(null);
    expiredTipView = null;
    addCardTipView.setOnClickListener(null);
    addCardTipView = null;
    showDetailInfoView.setOnClickListener(null);
    showDetailInfoView = null;
  }
}
