/*
 * Finds the top-up screen's views by id, writes them into EWalletTopUpFragment's fields and wires
 * the pay-now and retry views to clickPayNow and clickRetry. The two clickable views are also kept
 * here so unbind can remove their listeners. A missing or wrongly typed view throws in the
 * constructor, and a second unbind throws too.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.thoughtworks.ezlink.workflows.main.sof.choose.SofChooseView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

/** Binds EWalletTopUpFragment's views and click handlers (ButterKnife's generated form). */
public final class EWalletTopUpFragment_ViewBinding implements Unbinder {
  public EWalletTopUpFragment target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  public View viewPayNow;

  public View viewRetryPage;

  @UiThread
  public EWalletTopUpFragment_ViewBinding(final EWalletTopUpFragment target, View source) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.eWalletBalanceTV = Utils.findRequiredViewAsType(source, R.id.balance, "field 'eWalletBalanceTV'", TextView.class);
    target.inputAmountED = Utils.findRequiredViewAsType(source, R.id.ed_input_amount, "field 'inputAmountED'", AppCompatEditText.class);
    target.inputTips = Utils.findRequiredViewAsType(source, R.id.input_tips, "field 'inputTips'", TextView.class);
    // One lookup serves both the field and the click. The same view is cast to TextView for
    // payNowButton and kept uncast as viewPayNow.
    View view = Utils.findRequiredView(source, R.id.pay_now, "field 'payNowButton' and method 'clickPayNow'");
    target.payNowButton = Utils.castView(view, R.id.pay_now, "field 'payNowButton'", TextView.class);
    viewPayNow = view;
    // DebouncingOnClickListener ignores a click that follows too closely after another debounced
    // click, so a fast double tap runs clickPayNow once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPayNow();
      }
    });
    target.amountRV = Utils.findRequiredViewAsType(source, R.id.ewallet_amount_recycler_view, "field 'amountRV'", RecyclerView.class);
    // The local view is reused for the retry page, which stays a plain View.
    view = Utils.findRequiredView(source, R.id.retry_page, "field 'retryPage' and method 'clickRetry'");
    target.retryPage = Utils.castView(view, R.id.retry_page, "field 'retryPage'", View.class);
    viewRetryPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRetry();
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    target.sofChooseView = Utils.findRequiredViewAsType(source, R.id.sof_choose_view, "field 'sofChooseView'", SofChooseView.class);
  }

  @Override
  public void unbind() {
    EWalletTopUpFragment target = this.target;
    // Nulling target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.toolbar = null;
    target.eWalletBalanceTV = null;
    target.inputAmountED = null;
    target.inputTips = null;
    target.payNowButton = null;
    target.amountRV = null;
    target.retryPage = null;
    target.scrollView = null;
    target.sofChooseView = null;
    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listeners after unbind.
    viewPayNow.setOnClickListener(null);
    viewPayNow = null;
    viewRetryPage.setOnClickListener(null);
    viewRetryPage = null;
  }
}
