/*
 * Binds the toolbar of an EZPayMainActivity from the tool_bar id in the given root and clears it
 * on unbind; a second unbind throws.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay.main;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class EZPayMainActivity_ViewBinding implements Unbinder {
  public EZPayMainActivity target;

  @UiThread
  public EZPayMainActivity_ViewBinding(EZPayMainActivity target, View source) {
    this.target = target;

    // The id is tool_bar, not toolbar as in the detail fragment's binding, so the two layouts use
    // different ids for their toolbars.
    target.toolbar = Utils.castView(source.findViewById(R.id.tool_bar), R.id.tool_bar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public final void unbind() {
    EZPayMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
