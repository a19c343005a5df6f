/*
 * Connects the reminder screen's next button to the fragment's onClickNext and undoes that on
 * unbind. No fragment fields are assigned; the binding keeps the button itself so it can detach
 * the listener later.
 */
package com.thoughtworks.ezlink.workflows.tfa.instruction;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class ReminderInstructionFragment_ViewBinding implements Unbinder {
  public ReminderInstructionFragment target;

  public View viewBtnNext;

  @UiThread
  public ReminderInstructionFragment_ViewBinding(final ReminderInstructionFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails at bind time if btn_next is missing, rather than returning a null
    // that would crash on setOnClickListener.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
