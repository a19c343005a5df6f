/*
 * Fills FingerPrintDialog's three view lists from their layout ids and clears them on unbind,
 * matching the BindViews annotations on those fields. Each list holds the icon and message for one
 * state.
 */
package com.thoughtworks.ezlink.workflows.main.ewallet.biometric;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class FingerPrintDialog_ViewBinding implements Unbinder {

  public FingerPrintDialog target;

  @UiThread
  public FingerPrintDialog_ViewBinding(FingerPrintDialog target, View source) {
    this.target = target;

    // findRequiredView throws when an id is missing from the layout, so a renamed view fails at
    // bind time rather than at first use; listFilteringNull then builds the two-element list.
    target.defaultViews =
        Utils.listFilteringNull(Utils.findRequiredView(source, R.id.fingerprint_default, "field 'defaultViews'"),
            Utils.findRequiredView(source, R.id.fingerprint_default_msg, "field 'defaultViews'"));
    target.successViews =
        Utils.listFilteringNull(Utils.findRequiredView(source, R.id.fingerprint_success, "field 'successViews'"),
            Utils.findRequiredView(source, R.id.fingerprint_success_msg, "field 'successViews'"));
    target.wrongViews =
        Utils.listFilteringNull(Utils.findRequiredView(source, R.id.fingerprint_wrong, "field 'wrongViews'"),
            Utils.findRequiredView(source, R.id.fingerprint_wrong_msg, "field 'wrongViews'"));
  }

  @Override
  public void unbind() {
    FingerPrintDialog target = this.target;
    // Unbind may run only once: the first call nulls target, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.defaultViews = null;
    target.successViews = null;
    target.wrongViews = null;
  }
}
