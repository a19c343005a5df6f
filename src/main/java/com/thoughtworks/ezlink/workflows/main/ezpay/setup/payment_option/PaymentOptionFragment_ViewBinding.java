package com.thoughtworks.ezlink.workflows.main.ezpay.setup.payment_option;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;
import com.thoughtworks.ezlink.ui.button.PrimaryLoadingButton;

public final class PaymentOptionFragment_ViewBinding implements Unbinder {
  public PaymentOptionFragment target;

  public View selectSofButton;

  public View retryButton;

  public View addSofButton;

  @UiThread
  public PaymentOptionFragment_ViewBinding(final PaymentOptionFragment target, View source) {
    this.target = target;

    View view;
    target.mainLayout = Utils.castView(source.findViewById(R.id.main_layout), R.id.main_layout, "field 'mainLayout'", ViewGroup.class);
    // Unlike its neighbours, this one is assigned straight from findViewById with no castView
    // check.
    target.sofListView = source.findViewById(R.id.include_sof_layout);
    target.retryLayout = Utils.castView(source.findViewById(R.id.sof_load_failed), R.id.sof_load_failed, "field 'retryLayout'", LinearLayout.class);
    target.toolbar = Utils.castView(source.findViewById(R.id.tool_bar), R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.btnNext = Utils.castView(source.findViewById(R.id.btn_next), R.id.btn_next, "field 'btnNext'", PrimaryLoadingButton.class);
    // The three click targets are required: a missing one makes findRequiredView throw, so binding
    // stops partway with the earlier fields already set.
    view = Utils.findRequiredView(source, R.id.select_sof_text, "method 'onSelectSOF'");
    selectSofButton = view;
    // Each listener captures the final target parameter, not the field, so it keeps calling the
    // fragment until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onSelectSOF();
      }
    });
    view = Utils.findRequiredView(source, R.id.retry, "method 'retry'");
    retryButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.retry();
      }
    });
    view = Utils.findRequiredView(source, R.id.add_sof_btn, "method 'onAddSOF'");
    addSofButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onAddSOF();
      }
    });
  }

  @Override
  public final void unbind() {
    PaymentOptionFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
    }

    target.mainLayout = null;
    target.sofListView = null;
    target.retryLayout = null;
    target.toolbar = null;
    target.btnNext = null;

    // Each listener is removed before its field is nulled, since the view would otherwise still
    // call into the fragment.
    selectSofButton.setOnClickListener(null);
    selectSofButton = null;
    retryButton.setOnClickListener(null);
    retryButton = null;
    addSofButton.setOnClickListener(null);
    addSofButton = null;
  }
}
