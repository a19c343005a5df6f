/*
 * Binds the safeguard screen's text view to the fragment and routes taps on the next button to
 * onClickNext. The button is kept only in viewBtnNext, not on the fragment, so unbind can remove
 * its listener and then drop the reference.
 */
package com.thoughtworks.ezlink.workflows.tfa.instruction;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class SafeguardInstructionFragment_ViewBinding implements Unbinder {
  public SafeguardInstructionFragment target;

  public View viewBtnNext;

  @UiThread
  public SafeguardInstructionFragment_ViewBinding(final SafeguardInstructionFragment target, View source) {
    this.target = target;

    View view;
    target.textView = Utils.castView(source.findViewById(R.id.text_view), R.id.text_view, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'");
    viewBtnNext = view;
    // The debouncing listener collapses rapid repeat taps, so a quick burst does not trigger
    // onClickNext several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
  }

  @Override
  public final void unbind() {
    SafeguardInstructionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
