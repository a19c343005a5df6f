/*
 * Abstract binding base for the wallet merchant-payment screen. It holds fourteen final view
 * references plus a nested toolbar binding, all set once through the constructor. It also declares
 * the mViewModel variable, which a subclass assigns through setViewModel. Unlike the other bases
 * here, it asks for three observable-field slots, so the subclass can watch up to three
 * observables for changes.
 */
package com.thoughtworks.ezlink.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.thoughtworks.ezlink.widget.LoadingErrorView;
import com.thoughtworks.ezlink.workflows.main.ewallet.pay.WalletPayMerchantVm;

public abstract class WalletPayMerchantFragmentBinding extends ViewDataBinding {
  public final TextView merchantNameTv;

  public final View dividerView;

  public final AppCompatTextView amountTv;

  public final LoadingErrorView loadingErrorView;

  public final TextView payHintTv;

  public final Button payButton;

  public final TextView feeTv;

  public final TextView totalTv;

  public final TextView noticeTv;

  public final LinearLayout contentLayout;

  /**
   * This is a child binding for an included toolbar layout, not a view, so its own views are
   * reached through it.
   */
  public final IncludeToolbarSingleBinding toolbarBinding;

  public final LinearLayout stepLayout;

  public final TextView step1Tv;

  public final TextView step2Tv;

  public final TextView step3Tv;

  /**
   * Stays null until setViewModel is called; the subclass reads it to bind the screen.
   */
  public WalletPayMerchantVm mViewModel;

  public WalletPayMerchantFragmentBinding(Object _bindingComponent, View _root,
      TextView merchantNameTv, View dividerView,
      AppCompatTextView amountTv, LoadingErrorView loadingErrorView, TextView payHintTv,
      Button payButton, TextView feeTv, TextView totalTv, TextView noticeTv,
      LinearLayout contentLayout, IncludeToolbarSingleBinding toolbarBinding, LinearLayout stepLayout,
      TextView step1Tv, TextView step2Tv, TextView step3Tv) {
    // The 3 reserves three local observable-field slots, which the subclass tracks by index in
    // onFieldChange.
    super(_bindingComponent, _root, 3);
    this.merchantNameTv = merchantNameTv;
    this.dividerView = dividerView;
    this.amountTv = amountTv;
    this.loadingErrorView = loadingErrorView;
    this.payHintTv = payHintTv;
    this.payButton = payButton;
    this.feeTv = feeTv;
    this.totalTv = totalTv;
    this.noticeTv = noticeTv;
    this.contentLayout = contentLayout;
    this.toolbarBinding = toolbarBinding;
    this.stepLayout = stepLayout;
    this.step1Tv = step1Tv;
    this.step2Tv = step2Tv;
    this.step3Tv = step3Tv;
  }

  /**
   * The subclass stores the view model here and schedules a rebind.
   */
  public abstract void setViewModel(WalletPayMerchantVm viewModel);
}
