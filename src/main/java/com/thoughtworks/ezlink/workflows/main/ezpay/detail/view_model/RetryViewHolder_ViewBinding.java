/*
 * Binds a RetryViewHolder's retry view from its item view and clears it on unbind.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.detail.view_model;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.thoughtworks.ezlink.R;

public final class RetryViewHolder_ViewBinding implements Unbinder {
  public RetryViewHolder target;

  @UiThread
  public RetryViewHolder_ViewBinding(RetryViewHolder target, View source) {
    this.target = target;

    // Assigned straight from findViewById with no castView check or field-named error; an absent
    // id leaves retry null.
    target.retry = source.findViewById(R.id.retry);
  }

  @Override
  public final void unbind() {
    RetryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.retry = null;
  }
}
