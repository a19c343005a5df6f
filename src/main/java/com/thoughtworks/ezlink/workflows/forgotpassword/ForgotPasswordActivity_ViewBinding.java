/*
 * Connects a ForgotPasswordActivity to its layout: the constructor looks up three views by id
 * inside source and stores them in the activity's fields, and unbind clears them again. The
 * constructor runs on the UI thread, and unbind may run only once.
 */
package com.thoughtworks.ezlink.workflows.forgotpassword;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class ForgotPasswordActivity_ViewBinding implements Unbinder {
  public ForgotPasswordActivity target;

  @UiThread
  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    this.target = target;

    int ignored = 0;
    target.contentLayout = Utils.castView(source.findViewById(R.id.content_layout), R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.toolbar = Utils.castView(source.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fpProgress = Utils.castView(source.findViewById(R.id.progress), R.id.progress, "field 'fpProgress'", ImageView.class);
  }

  @Override
  public final void unbind() {
    ForgotPasswordActivity target = this.target;
    // Clearing target before the fields means a second unbind fails here instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentLayout = null;
    target.toolbar = null;
    target.fpProgress = null;
  }
}
