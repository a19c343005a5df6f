/*
 * Hooks the link view of an EZPayHelpActivity to its clickLink method and undoes that on unbind.
 * linkView keeps the view so the listener can be removed later without looking it up again.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class EZPayHelpActivity_ViewBinding implements Unbinder {
  public EZPayHelpActivity target;

  public View linkView;

  @UiThread
  public EZPayHelpActivity_ViewBinding(final EZPayHelpActivity target, View source) {
    this.target = target;

    // Throws if source holds no view with this id, so a layout without the link fails at bind
    // time.
    View view = Utils.findRequiredView(source, R.id.link, "method 'clickLink'");
    linkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.clickLink();
      }
    });
  }

  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    linkView.setOnClickListener(null);
    linkView = null;
  }
}
