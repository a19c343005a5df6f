/*
 * Wires three views of the two-factor activity's layout into the activity's fields and later
 * clears them. The constructor looks up each view under the given root and stores it on the
 * target; unbind must run exactly once afterwards.
 */
package com.thoughtworks.ezlink.workflows.tfa;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class TFAActivity_ViewBinding implements Unbinder {
  public TFAActivity target;

  @UiThread
  public TFAActivity_ViewBinding(TFAActivity target, View source) {
    this.target = target;

    target.llTFA = Utils.castView(source.findViewById(R.id.content_layout), R.id.content_layout, "field 'llTFA'", LinearLayout.class);
    target.toolbar = Utils.castView(source.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tfaProgress = Utils.castView(source.findViewById(R.id.progress), R.id.progress, "field 'tfaProgress'", AppCompatImageView.class);
  }

  @Override
  public final void unbind() {
    TFAActivity target = this.target;
    // Guards against a second unbind: the first call nulls target, so any later call fails here
    // instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTFA = null;
    target.toolbar = null;
    target.tfaProgress = null;
  }
}
