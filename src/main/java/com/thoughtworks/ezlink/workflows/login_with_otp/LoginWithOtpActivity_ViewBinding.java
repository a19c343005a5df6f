/*
 * Fills LoginWithOtpActivity's toolbar and contentLayout fields from views looked up by id under
 * source, and sets them back to null in unbind. A missing view leaves its field null, and one of
 * another class makes castView throw.
 */
package com.thoughtworks.ezlink.workflows.login_with_otp;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class LoginWithOtpActivity_ViewBinding implements Unbinder {
  public LoginWithOtpActivity target;

  @UiThread
  public LoginWithOtpActivity_ViewBinding(LoginWithOtpActivity target, View source) {
    this.target = target;

    int view;
    view = 0;
    target.toolbar = Utils.castView(source.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contentLayout = Utils.castView(source.findViewById(R.id.content_layout), R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    LoginWithOtpActivity target = this.target;
    // Clearing target first makes a second unbind throw here, before the activity is touched
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contentLayout = null;
  }
}
