/*
 * Wires the dialog fragment's views by hand. The constructor looks up the tip text view and the
 * two clickable views through required lookups, then attaches debounced listeners that call close
 * and gotoDigitalWallet on the target. unbind clears the fragment's field and both listeners, and
 * the two held view references exist so that it can reach them.
 */
package com.thoughtworks.ezlink.workflows.main.usagebonus;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class UsageBonusDialogFragment_ViewBinding implements Unbinder {

  public UsageBonusDialogFragment target;

  public View emView;

  public View emView2;

  @UiThread
  public UsageBonusDialogFragment_ViewBinding(UsageBonusDialogFragment target, View source) {
    this.target = target;

    target.tvBonusTip =
        Utils.castView(Utils.findRequiredView(source, R.id.tv_wallet_bonus_tip, "field 'tvBonusTip'"),
            R.id.tv_wallet_bonus_tip, "field 'tvBonusTip'", TextView.class);

    View view =
        Utils.findRequiredView(source, R.id.dialog_container, "method 'close'");
    this.emView =
        view;
    view.setOnClickListener(new DialogContainerClickListener(target));
    view =
        Utils.findRequiredView(source, R.id.tv_view_digital_wallet, "method 'gotoDigitalWallet'");
    this.emView2 =
        view;
    view.setOnClickListener(new ViewDigitalWalletClickListener(target));
  }

  @Override
  public void unbind() {
    UsageBonusDialogFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvBonusTip = null;

    emView.setOnClickListener(null);
    emView = null;
    emView2.setOnClickListener(null);
    emView2 = null;
  }

  /**
   * Extends the debouncing listener so that rapid repeat taps on the container collapse into a
   * single call to close.
   */
  static class DialogContainerClickListener extends DebouncingOnClickListener {

    public final UsageBonusDialogFragment fragment;

    public DialogContainerClickListener(UsageBonusDialogFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.close();
    }
  }

  /**
   * Same debouncing as the container listener, here forwarding a tap to gotoDigitalWallet.
   */
  static class ViewDigitalWalletClickListener extends DebouncingOnClickListener {

    public final UsageBonusDialogFragment fragment;

    public ViewDigitalWalletClickListener(UsageBonusDialogFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.gotoDigitalWallet();
    }
  }
}
