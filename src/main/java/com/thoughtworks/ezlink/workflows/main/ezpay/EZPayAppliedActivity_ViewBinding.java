/*
 * Wires an EZPayAppliedActivity to four views found under a given root. The constructor casts each
 * lookup into the activity's fields, and unbind later clears them and drops its own reference, so
 * a binding can be cleared exactly once.
 */
package com.thoughtworks.ezlink.workflows.main.ezpay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public final class EZPayAppliedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof that it already ran.
   */
  public EZPayAppliedActivity target;

  @UiThread
  public EZPayAppliedActivity_ViewBinding(EZPayAppliedActivity target, View source) {
    this.target = target;

    target.status = Utils.castView(source.findViewById(R.id.status), R.id.status, "field 'status'", TextView.class);
    target.description = Utils.castView(source.findViewById(R.id.description), R.id.description, "field 'description'", TextView.class);
    target.image = Utils.castView(source.findViewById(R.id.image), R.id.image, "field 'image'", ImageView.class);
    target.done = Utils.castView(source.findViewById(R.id.btn_done), R.id.btn_done, "field 'done'", Button.class);
  }

  @Override
  public final void unbind() {
    // Kept in a local so the activity's fields can still be cleared after the reference is
    // dropped.
    EZPayAppliedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.status = null;
    target.description = null;
    target.image = null;
    target.done = null;
  }
}
