/*
 * Wires a TalriTixAbtCCCardViewHolder to its card row. The constructor finds twelve child views by
 * id, checks each against the field's widget class and assigns it to the holder. unbind clears
 * target and then nulls the same twelve fields. The two methods mirror each other, so a field
 * added to one must be added to the other, or the holder keeps a stale view after unbind. A
 * missing id, or a view of another class at that id, stops binding with an exception that names
 * the field.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class TalriTixCardsRecyclerViewAdapter$TalriTixAbtCCCardViewHolder_ViewBinding implements Unbinder {
  private TalriTixCardsRecyclerViewAdapter.TalriTixAbtCCCardViewHolder target;

  @UiThread
  public TalriTixCardsRecyclerViewAdapter$TalriTixAbtCCCardViewHolder_ViewBinding(TalriTixCardsRecyclerViewAdapter.TalriTixAbtCCCardViewHolder target, View source) {
    this.target = target;

    target.myCard = Utils.findRequiredViewAsType(source, R.id.my_card, "field 'myCard'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.wordLogo = Utils.findRequiredViewAsType(source, R.id.word_logo, "field 'wordLogo'", TextView.class);
    target.simplyGo = Utils.findRequiredViewAsType(source, R.id.simply_go, "field 'simplyGo'", ImageView.class);
    // The view at bg_image must be an AppCompatImageView or a subclass at runtime, which is
    // stricter than the plain ImageView the other image fields need.
    target.bgImage = Utils.findRequiredViewAsType(source, R.id.bg_image, "field 'bgImage'", AppCompatImageView.class);
    target.logoRetail = Utils.findRequiredViewAsType(source, R.id.logo_retail, "field 'logoRetail'", ImageView.class);
    target.logoTransit = Utils.findRequiredViewAsType(source, R.id.logo_transit, "field 'logoTransit'", ImageView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
    target.can = Utils.findRequiredViewAsType(source, R.id.can, "field 'can'", TextView.class);
    target.balanceLabel = Utils.findRequiredViewAsType(source, R.id.balance_label, "field 'balanceLabel'", TextView.class);
    target.canLabel = Utils.findRequiredViewAsType(source, R.id.can_label, "field 'canLabel'", TextView.class);
    target.cardLabelImageView = Utils.findRequiredViewAsType(source, R.id.card_label, "field 'cardLabelImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalriTixCardsRecyclerViewAdapter.TalriTixAbtCCCardViewHolder target = this.target;
    // target is copied to a local and cleared before the fields are reset, so any later unbind
    // throws while this one still finishes clearing the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCard = null;
    target.balance = null;
    target.wordLogo = null;
    target.simplyGo = null;
    target.bgImage = null;
    target.logoRetail = null;
    target.logoTransit = null;
    target.cardName = null;
    target.can = null;
    target.balanceLabel = null;
    target.canLabel = null;
    target.cardLabelImageView = null;
  }
}
