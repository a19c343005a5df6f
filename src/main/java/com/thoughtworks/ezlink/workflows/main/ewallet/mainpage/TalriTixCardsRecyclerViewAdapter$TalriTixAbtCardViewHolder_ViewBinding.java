/*
 * Wires a TalriTixAbtCardViewHolder to its card row. The constructor looks up six views by id,
 * checks each against its declared class and stores it in the holder. unbind clears target and
 * then nulls the same six fields. If the layout lacks an id, or holds another widget type there,
 * the constructor throws with the quoted field name.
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

public class TalriTixCardsRecyclerViewAdapter$TalriTixAbtCardViewHolder_ViewBinding implements Unbinder {
  private TalriTixCardsRecyclerViewAdapter.TalriTixAbtCardViewHolder target;

  @UiThread
  public TalriTixCardsRecyclerViewAdapter$TalriTixAbtCardViewHolder_ViewBinding(TalriTixCardsRecyclerViewAdapter.TalriTixAbtCardViewHolder target, View source) {
    this.target = target;

    // layout is taken as a plain View, so abt_card_layout may be any widget; only the text and
    // image fields face a narrower type check.
    target.layout = Utils.findRequiredViewAsType(source, R.id.abt_card_layout, "field 'layout'", View.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.cardName = Utils.findRequiredViewAsType(source, R.id.card_name, "field 'cardName'", TextView.class);
    target.can = Utils.findRequiredViewAsType(source, R.id.can, "field 'can'", TextView.class);
    target.cardLabelImageView = Utils.findRequiredViewAsType(source, R.id.card_label, "field 'cardLabelImageView'", ImageView.class);
    target.logoImageView = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalriTixCardsRecyclerViewAdapter.TalriTixAbtCardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.balance = null;
    target.cardName = null;
    target.can = null;
    target.cardLabelImageView = null;
    target.logoImageView = null;
  }
}
