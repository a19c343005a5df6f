/*
 * Constructing it copies five views from source into the CardViewHolder's fields, each looked up
 * by id and type; unbind clears those fields and forgets the target. The pair works once: a second
 * unbind throws IllegalStateException, since target is null after the first.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.detail.cbt;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

/** Binds CardViewHolder's views (ButterKnife's generated form). */
public final class CardTransactionAdapter$CardViewHolder_ViewBinding implements Unbinder {
  public CardTransactionAdapter.CardViewHolder target;

  @UiThread
  public CardTransactionAdapter$CardViewHolder_ViewBinding(final CardTransactionAdapter.CardViewHolder target, View source) {
    this.target = target;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted field name goes into that message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", AppCompatImageView.class);
    target.categoryTextView = Utils.findRequiredViewAsType(source, R.id.category, "field 'categoryTextView'", TextView.class);
    target.merchantTextView = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchantTextView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date, "field 'dateTextView'", TextView.class);
    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amountTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    CardTransactionAdapter.CardViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.icon = null;
    target.categoryTextView = null;
    target.merchantTextView = null;
    target.dateTextView = null;
    target.amountTextView = null;
  }
}
