/*
 * Binds the icon and four text views of a TransactionViewHolder row from its item view. On unbind
 * it releases the holder reference and nulls those five fields; calling unbind twice throws
 * IllegalStateException.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class TransactionViewHolder_ViewBinding implements Unbinder {
  public TransactionViewHolder target;

  @UiThread
  public TransactionViewHolder_ViewBinding(TransactionViewHolder target, View source) {
    this.target = target;

    // The view at R.id.icon must be an AppCompatImageView or a subclass; otherwise castView's type
    // check fails and reports field 'icon'.
    target.icon = Utils.castView(source.findViewById(R.id.icon), R.id.icon, "field 'icon'", AppCompatImageView.class);
    target.categoryTextView = Utils.castView(source.findViewById(R.id.category), R.id.category, "field 'categoryTextView'", TextView.class);
    target.merchantTextView = Utils.castView(source.findViewById(R.id.merchant), R.id.merchant, "field 'merchantTextView'", TextView.class);
    target.dateTextView = Utils.castView(source.findViewById(R.id.date), R.id.date, "field 'dateTextView'", TextView.class);
    target.amountTextView = Utils.castView(source.findViewById(R.id.amount), R.id.amount, "field 'amountTextView'", TextView.class);
  }

  @Override
  public final void unbind() {
    // Read into a local first because the field is nulled on the next lines, before the view
    // fields are cleared.
    TransactionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.categoryTextView = null;
    target.merchantTextView = null;
    target.dateTextView = null;
    target.amountTextView = null;
  }
}
