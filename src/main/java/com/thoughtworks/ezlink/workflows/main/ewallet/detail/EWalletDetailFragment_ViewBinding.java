/*
 * Wires the pay, top-up and Alipay views of the e-wallet detail fragment to its scanToPay, topUp
 * and generateQRCode methods through debouncing click listeners, and keeps each view so unbind can
 * detach it again; unbind must follow construction exactly once.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.detail;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

/** Binds EWalletDetailFragment's views and click handlers (ButterKnife's generated form). */
public final class EWalletDetailFragment_ViewBinding implements Unbinder {
  public EWalletDetailFragment target;

  public View viewPayButton;

  public View viewTopUpButton;

  public View viewLlAlipay;

  @UiThread
  public EWalletDetailFragment_ViewBinding(final EWalletDetailFragment target, View source) {
    this.target = target;
    // findRequiredView throws when the id is missing, naming the quoted method in its message, so
    // a layout without this button fails at bind time rather than on the first click.
    View view = Utils.findRequiredView(source, R.id.pay_button, "method 'scanToPay'");
    viewPayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scanToPay();
      }
    });
    view = Utils.findRequiredView(source, R.id.top_up_button, "method 'topUp'");
    viewTopUpButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'generateQRCode'");
    viewLlAlipay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.generateQRCode();
      }
    });
  }

  @Override
  public void unbind() {
    EWalletDetailFragment target = this.target;
    // Nulling target below is what makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // The anonymous listeners capture target, so clearing them lets the fragment be collected even
    // if its views live on.
    viewPayButton.setOnClickListener(null);
    viewPayButton = null;
    viewTopUpButton.setOnClickListener(null);
    viewTopUpButton = null;
    viewLlAlipay.setOnClickListener(null);
    viewLlAlipay = null;
  }
}
