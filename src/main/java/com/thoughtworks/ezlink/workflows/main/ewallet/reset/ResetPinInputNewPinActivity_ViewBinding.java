/*
 * Binds the toolbar of a ResetPinInputNewPinActivity from a root view and nulls it in unbind,
 * which throws if called again.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.reset;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class ResetPinInputNewPinActivity_ViewBinding implements Unbinder {
  public ResetPinInputNewPinActivity target;

  @UiThread
  public ResetPinInputNewPinActivity_ViewBinding(ResetPinInputNewPinActivity resetPinInputNewPinActivity, View view) {
    this.target = resetPinInputNewPinActivity;
    int bindingConstant = 0;
    resetPinInputNewPinActivity.toolbar = Utils.castView(view.findViewById(R.id.toolbar), R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public final void unbind() {
    ResetPinInputNewPinActivity resetPinInputNewPinActivity = this.target;
    if(resetPinInputNewPinActivity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first lets the null check above catch any repeat call.
    this.target = null;
    resetPinInputNewPinActivity.toolbar = null;
  }
}
