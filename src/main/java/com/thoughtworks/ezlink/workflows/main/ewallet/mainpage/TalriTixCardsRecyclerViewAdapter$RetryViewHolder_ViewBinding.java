/*
 * Binds the adapter's retry row. The constructor stores the view at id retry in the holder's
 * tvRetry, and throws if the layout lacks that id or it is not a TextView. unbind clears the field
 * and rejects a second call with IllegalStateException.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class TalriTixCardsRecyclerViewAdapter$RetryViewHolder_ViewBinding implements Unbinder {
  private TalriTixCardsRecyclerViewAdapter.RetryViewHolder target;

  @UiThread
  public TalriTixCardsRecyclerViewAdapter$RetryViewHolder_ViewBinding(TalriTixCardsRecyclerViewAdapter.RetryViewHolder target, View source) {
    this.target = target;

    target.tvRetry = Utils.findRequiredViewAsType(source, R.id.retry, "field 'tvRetry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalriTixCardsRecyclerViewAdapter.RetryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRetry = null;
  }
}
