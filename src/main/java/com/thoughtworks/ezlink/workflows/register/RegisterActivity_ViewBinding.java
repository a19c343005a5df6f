/*
 * Looks up the activity's register container, toolbar and progress image in a view tree and stores
 * them on the activity, then clears those fields again on unbind. The one-argument constructor
 * searches the window's decor view; the two-argument one searches any root it is given.
 */
package com.thoughtworks.ezlink.workflows.register;

import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.thoughtworks.ezlink.R;

/**
 * Binds RegisterActivity's views.
 */
public final class RegisterActivity_ViewBinding implements Unbinder {
  public RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.register, "field 'llRegister'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.registerProgress = Utils.findRequiredViewAsType(source, R.id.register_progress, "field 'registerProgress'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.llRegister = null;
    target.toolbar = null;
    target.registerProgress = null;
  }
}
