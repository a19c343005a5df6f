/*
 * Connects the card detail fragment to nine clickable views in its inflated layout, and later
 * disconnects it. The constructor looks up each view by resource id, keeps it in a field and
 * attaches a listener that forwards clicks to one method on the fragment. unbind reverses this: it
 * clears the fragment reference, then detaches every listener and drops every view. Both the
 * top-up button and the "top-up not done" tip call clickTopup. Every other view has its own
 * handler.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class CbtCardDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind treats null as already unbound.
   */
  public CbtCardDetailFragment target;

  /**
   * The view fields are kept only so unbind can remove the listeners it attached.
   */
  public View topupView;

  public View topupNotDoneTipView;

  public View addToAccountView;

  public View autoTopupView;

  public View renameView;

  public View blockView;

  public View expiredTipView;

  public View addCardTipView;

  public View showDetailInfoView;

  @UiThread
  public CbtCardDetailFragment_ViewBinding(final CbtCardDetailFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.topup, "method 'clickTopup'");
    topupView = view;
    view.setOnClickListener(new TopupClickListener(target));
    // This second top-up entry point reaches the same clickTopup handler as the topup view. Taps
    // on either view behave identically.
    view = Utils.findRequiredView(source, R.id.topup_not_done_tip, "method 'clickTopup'");
    topupNotDoneTipView = view;
    view.setOnClickListener(new TopupNotDoneTipClickListener(target));
    view = Utils.findRequiredView(source, R.id.add_to_account, "method 'clickAddToAccount'");
    addToAccountView = view;
    view.setOnClickListener(new AddToAccountClickListener(target));
    view = Utils.findRequiredView(source, R.id.auto_topup, "method 'autoTopUp'");
    autoTopupView = view;
    view.setOnClickListener(new AutoTopUpClickListener(target));
    view = Utils.findRequiredView(source, R.id.rename, "method 'rename'");
    renameView = view;
    view.setOnClickListener(new RenameClickListener(target));
    view = Utils.findRequiredView(source, R.id.block, "method 'block'");
    blockView = view;
    view.setOnClickListener(new BlockClickListener(target));
    view = Utils.findRequiredView(source, R.id.expired_tip, "method 'expiredMoreInformation'");
    expiredTipView = view;
    view.setOnClickListener(new ExpiredTipClickListener(target));
    view = Utils.findRequiredView(source, R.id.add_card_tip, "method 'showAddCardTip'");
    addCardTipView = view;
    view.setOnClickListener(new AddCardTipClickListener(target));
    view = Utils.findRequiredView(source, R.id.show_detail_info, "method 'clickEmptyOrDetailInfo'");
    showDetailInfoView = view;
    view.setOnClickListener(new ShowDetailInfoClickListener(target));
  }

  @Override
  public final void unbind() {
    // Calling unbind a second time throws instead of silently doing nothing. The target is cleared
    // before the views so that this guard is what a repeated call trips on.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Setting each listener to null drops the view's reference to the listener, which in turn
    // holds the fragment. The view field is then nulled as well.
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

  /**
   * DebouncingOnClickListener ignores further clicks until it re-enables itself after a click, so
   * doClick runs once per burst of taps. Each listener holds its own final reference to the
   * fragment, separate from the binding's target field.
   */
  static class TopupClickListener extends DebouncingOnClickListener {
    public final CbtCardDetailFragment target;

    public TopupClickListener(CbtCardDetailFragment target) {
      this.target = target;
    }

    @Override
    public final void doClick(View view) {
      target.clickTopup();
    }
  }

  /**
   * The class is separate from TopupClickListener, but its doClick makes the same clickTopup call.
   */
  static class TopupNotDoneTipClickListener extends DebouncingOnClickListener {
    public final CbtCardDetailFragment target;

    public TopupNotDoneTipClickListener(CbtCardDetailFragment target) {
      this.target = target;
    }

    @Override
    public final void doClick(View view) {
      target.clickTopup();
    }
  }

  static class AddToAccountClickListener extends DebouncingOnClickListener {
    public final CbtCardDetailFragment target;

    public AddToAccountClickListener(CbtCardDetailFragment target) {
      this.target = target;
    }

    @Override
    public final void doClick(View view) {
      target.clickAddToAccount();
    }
  }

  static class AutoTopUpClickListener extends DebouncingOnClickListener {
    public final CbtCardDetailFragment target;

    public AutoTopUpClickListener(CbtCardDetailFragment target) {
      this.target = target;
    }

    @Override
    public final void doClick(View view) {
      target.autoTopUp();
    }
  }

  static class RenameClickListener extends DebouncingOnClickListener {
    public final CbtCardDetailFragment target;

    public RenameClickListener(CbtCardDetailFragment target) {
      this.target = target;
    }

    @Override
    public final void doClick(View view) {
      target.rename();
    }
  }

  /**
   * Forwards the tap to the fragment's block method with no arguments. The clicked view is
   * ignored.
   */
  static class BlockClickListener extends DebouncingOnClickListener {
    public final CbtCardDetailFragment target;

    public BlockClickListener(CbtCardDetailFragment target) {
      this.target = target;
    }

    @Override
    public final void doClick(View view) {
      target.block();
    }
  }

  static class ExpiredTipClickListener extends DebouncingOnClickListener {
    public final CbtCardDetailFragment target;

    public ExpiredTipClickListener(CbtCardDetailFragment target) {
      this.target = target;
    }

    @Override
    public final void doClick(View view) {
      target.expiredMoreInformation();
    }
  }

  static class AddCardTipClickListener extends DebouncingOnClickListener {
    public final CbtCardDetailFragment target;

    public AddCardTipClickListener(CbtCardDetailFragment target) {
      this.target = target;
    }

    @Override
    public final void doClick(View view) {
      target.showAddCardTip();
    }
  }

  /**
   * Same forwarding pattern as the listeners above; here a tap calls clickEmptyOrDetailInfo on the
   * fragment.
   */
  static class ShowDetailInfoClickListener extends DebouncingOnClickListener {
    public final CbtCardDetailFragment target;

    public ShowDetailInfoClickListener(CbtCardDetailFragment target) {
      this.target = target;
    }

    @Override
    public final void doClick(View view) {
      target.clickEmptyOrDetailInfo();
    }
  }
}
