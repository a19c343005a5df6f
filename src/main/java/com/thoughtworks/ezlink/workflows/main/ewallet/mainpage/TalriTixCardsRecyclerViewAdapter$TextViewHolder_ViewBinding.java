/*
 * Binds the adapter's plain text row. The constructor stores the TextView at id text in the
 * holder's tvText, and throws with that field name if the id is absent or holds another widget
 * type. unbind clears target and then the field, so a second unbind throws IllegalStateException.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.mainpage;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class TalriTixCardsRecyclerViewAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private TalriTixCardsRecyclerViewAdapter.TextViewHolder target;

  @UiThread
  public TalriTixCardsRecyclerViewAdapter$TextViewHolder_ViewBinding(TalriTixCardsRecyclerViewAdapter.TextViewHolder target, View source) {
    this.target = target;

    target.tvText = Utils.findRequiredViewAsType(source, R.id.text, "field 'tvText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TalriTixCardsRecyclerViewAdapter.TextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
  }
}
