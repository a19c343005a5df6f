/*
 * Wires a TalriTixCbtCardViewHolder to its card row. The constructor resolves fourteen ids in the
 * passed view, checks each against the field's widget class and assigns it. unbind clears target
 * and then the same fourteen fields. Field names and ids differ in places: tvCanId comes from
 * R.id.can and brand from R.id.brand_logo, so renaming either side means updating the lookup here.
 * A failed lookup throws with the quoted field name, which is the name to search for when a layout
 * change breaks binding.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class TalriTixCardsRecyclerViewAdapter$TalriTixCbtCardViewHolder_ViewBinding implements Unbinder {
  private TalriTixCardsRecyclerViewAdapter.TalriTixCbtCardViewHolder target;

  @UiThread
  public TalriTixCardsRecyclerViewAdapter$TalriTixCbtCardViewHolder_ViewBinding(TalriTixCardsRecyclerViewAdapter.TalriTixCbtCardViewHolder target, View source) {
    this.target = target;

    // cardLayout and hintLogoLayout are bound as plain View, so any widget at card_layout or
    // hint_logo_layout satisfies the check.
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", View.class);
    target.statusIcon = Utils.findRequiredViewAsType(source, R.id.status_icon, "field 'statusIcon'", ImageView.class);
    target.brand = Utils.findRequiredViewAsType(source, R.id.brand_logo, "field 'brand'", ImageView.class);
    target.continueTopUp = Utils.findRequiredViewAsType(source, R.id.continue_topup, "field 'continueTopUp'", TextView.class);
    target.tvCanId = Utils.findRequiredViewAsType(source, R.id.can, "field 'tvCanId'", TextView.class);
    target.tvCanTitle = Utils.findRequiredViewAsType(source, R.id.can_title, "field 'tvCanTitle'", TextView.class);
    target.tvCardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'tvCardName'", TextView.class);
    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.date_title, "field 'tvDateTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'tvDate'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'tvBalance'", TextView.class);
    target.tvBalanceLabel = Utils.findRequiredViewAsType(source, R.id.balance_label, "field 'tvBalanceLabel'", TextView.class);
    target.hintLogoLayout = Utils.findRequiredViewAsType(source, R.id.hint_logo_layout, "field 'hintLogoLayout'", View.class);
    target.busIcon = Utils.findRequiredViewAsType(source, R.id.bus_icon, "field 'busIcon'", ImageView.class);
    target.shoppingBagIcon = Utils.findRequiredViewAsType(source, R.id.shopping_bag_icon, "field 'shoppingBagIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalriTixCardsRecyclerViewAdapter.TalriTixCbtCardViewHolder target = this.target;
    // A repeated unbind throws here rather than nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardLayout = null;
    target.statusIcon = null;
    target.brand = null;
    target.continueTopUp = null;
    target.tvCanId = null;
    target.tvCanTitle = null;
    target.tvCardName = null;
    target.tvDateTitle = null;
    target.tvDate = null;
    target.tvBalance = null;
    target.tvBalanceLabel = null;
    target.hintLogoLayout = null;
    target.busIcon = null;
    target.shoppingBagIcon = null;
  }
}
