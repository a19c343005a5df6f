/*
 * Wires AbtAtuHelpActivity's start button. The constructor looks up btn_start in the source view,
 * stores it in the activity's btnStart field and routes clicks to onBtnStart; unbind undoes both.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.atu.abt_reload;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class AbtAtuHelpActivity_ViewBinding implements Unbinder {

  public AbtAtuHelpActivity target;
  public View btnStartView;

  @UiThread
  public AbtAtuHelpActivity_ViewBinding(final AbtAtuHelpActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_start is missing from the layout, and castView throws if that
    // view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onBtnStart'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnStart();
      }
    });
  }

  @Override
  public final void unbind() {
    AbtAtuHelpActivity target = this.target;
    // Calling unbind a second time throws, because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnStart = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
  }
}
