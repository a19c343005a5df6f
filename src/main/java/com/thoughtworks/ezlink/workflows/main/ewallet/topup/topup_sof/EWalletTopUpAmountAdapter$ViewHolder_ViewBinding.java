/*
 * The constructor finds four child views of one amount row by id and writes them into the
 * ViewHolder's fields; unbind() nulls them. findRequiredViewAsType throws when an id is missing or
 * the view has a different type.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.topup.topup_sof;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

/** Binds ViewHolder's views (ButterKnife's generated form). */
public final class EWalletTopUpAmountAdapter$ViewHolder_ViewBinding implements Unbinder {
  public EWalletTopUpAmountAdapter.ViewHolder target;

  @UiThread
  public EWalletTopUpAmountAdapter$ViewHolder_ViewBinding(final EWalletTopUpAmountAdapter.ViewHolder target, View source) {
    this.target = target;
    target.amountLayout = Utils.findRequiredViewAsType(source, R.id.top_up_amount_layout, "field 'amountLayout'", View.class);
    target.amountText = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountText'", TextView.class);
    target.dollarSign = Utils.findRequiredViewAsType(source, R.id.dollar_sign, "field 'dollarSign'", TextView.class);
    target.otherText = Utils.findRequiredViewAsType(source, R.id.show_other_text, "field 'otherText'", TextView.class);
  }

  @Override
  public void unbind() {
    EWalletTopUpAmountAdapter.ViewHolder target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.amountLayout = null;
    target.amountText = null;
    target.dollarSign = null;
    target.otherText = null;
  }
}
