/*
 * Connects the error screen's retry view to the fragment's retry method, and undoes that on
 * unbind. The binding holds the fragment in target until unbind clears it, so unbind works only
 * once and a second call throws.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main.error;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class EZPayMainErrorFragment_ViewBinding implements Unbinder {
  public EZPayMainErrorFragment target;

  public View retryButton;

  @UiThread
  public EZPayMainErrorFragment_ViewBinding(final EZPayMainErrorFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.retry, "method 'retry'");
    retryButton = view;
    // Clicks reach target through a debouncing listener, so rapid repeated taps do not call retry
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.retry();
      }
    });
  }

  @Override
  public final void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      target = null;
    }

    retryButton.setOnClickListener(null);
    retryButton = null;
  }
}
