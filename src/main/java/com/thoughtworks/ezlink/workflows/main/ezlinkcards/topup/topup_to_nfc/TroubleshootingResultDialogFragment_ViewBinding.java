/*
 * Binds the result dialog's title and description text views to the fragment's fields by id,
 * failing if either view is missing from source. unbind nulls both fields, and because it clears
 * target first, a second call throws.
 */
package com.thoughtworks.ezlink.workflows.main.ezlinkcards.topup.topup_to_nfc;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.thoughtworks.ezlink.R;

public class TroubleshootingResultDialogFragment_ViewBinding implements Unbinder {
  public TroubleshootingResultDialogFragment target;

  @UiThread
  public TroubleshootingResultDialogFragment_ViewBinding(
      TroubleshootingResultDialogFragment target, View source) {
    this.target = target;

    target.tvResultTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_state, "field 'tvResultTitle'"),
        R.id.tv_state, "field 'tvResultTitle'", TextView.class);
    target.tvResultDesc = Utils.castView(Utils.findRequiredView(source, R.id.tv_state_desc, "field 'tvResultDesc'"),
        R.id.tv_state_desc, "field 'tvResultDesc'", TextView.class);
  }

  @Override
  public final void unbind() {
    TroubleshootingResultDialogFragment target = this.target;
    if(target == null) { throw new IllegalStateException("Bindings already cleared."); }
    // Clearing target before the fields makes any later unbind fail fast rather than repeat the
    // work.
    this.target = null;

    target.tvResultTitle = null;
    target.tvResultDesc = null;
  }
}
